/*
 * Builds an index screen: after the base setup it shows a two-column grid with one entry per class
 * name from getActivityClasses(). Each entry is labelled from the manifest, and a tap opens that
 * screen through ActivityLauncher, so a due interstitial may show first.
 */
package com.mivorio.dev337735.app648042;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen listing the screens of getActivityClasses() in a grid; a tap opens the screen.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the dashboard_main layout through setMainLayout, so the recycler lookup below must
        // come after it.
        setupActivity();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        recyclerView.setAdapter(new ScreenAdapter(getActivityClasses()));
    }

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.dashboard_main);
    }

    final class ScreenAdapter extends RecyclerView.Adapter<ScreenAdapter.Holder> {
        private final String[] classNames;

        ScreenAdapter(String[] classNames) {
            this.classNames = classNames;
        }

        @Override
        public int getItemCount() {
            return classNames.length;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_entry, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Class names are relative to the package; e.g. Gallery207146 becomes the package name
            // plus ".Gallery207146". It is set on every bind, so a recycled holder opens its
            // current entry.
            holder.component = new ComponentName(getPackageName(), getPackageName() + "." + classNames[position]);
            PackageManager packageManager = getPackageManager();
            try {
                holder.title.setText(packageManager.getActivityInfo(holder.component, 0).loadLabel(packageManager));
            } catch (PackageManager.NameNotFoundException e) {
                // A class missing from the manifest still shows, titled with its bare name.
                holder.title.setText(classNames[position]);
            }
        }

        final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
            final TextView title;
            ComponentName component;

            Holder(View itemView) {
                super(itemView);
                // The entry layout's root must itself be a TextView.
                title = (TextView) itemView;
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Uses the component from the latest bind.
                ActivityLauncher.launch(MivorioRecyclerActivity.this, new Intent().setComponent(component));
            }
        }
    }
}
