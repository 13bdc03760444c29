package com.mivorio.dev337735.app648042;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the photo pager: the photo, with its title and caption below.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_SHOWN = "captions_shown";

    private CaptionCache captionCache;
    private ViewGroup root;
    private View captions;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsShown, CaptionCache captionCache) {
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.captionCache = captionCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        root = (ViewGroup) inflater.inflate(R.layout.photo_viewer_page, container, false);
        captions = root.findViewById(R.id.captions);
        ImageView photo = (ImageView) root.findViewById(R.id.photo);
        // A long press offers the activity's choices for the photo.
        getActivity().registerForContextMenu(photo);
        Glide.with(this).load(Uri.parse("file:///android_asset/" + args.getString(ARG_ASSET_PATH))).into(photo);
        ((TextView) root.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        // A page restored by the pager was not made by newInstance.
        CaptionCache cache = captionCache != null ? captionCache : CaptionCache.getInstance(getActivity());
        ((TextView) root.findViewById(R.id.caption)).setText(cache.getText(args.getString(ARG_CAPTION)));
        setCaptionsShown(args.getBoolean(ARG_CAPTIONS_SHOWN), false);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        root = null;
        captions = null;
    }

    /**
     * Shows or hides the title and caption, fading when animate; a page without its view yet
     * takes the state when it makes it.
     */
    public void setCaptionsShown(boolean shown, boolean animate) {
        getArguments().putBoolean(ARG_CAPTIONS_SHOWN, shown);
        if (captions != null) {
            if (animate) {
                TransitionManager.beginDelayedTransition(root, new Fade());
            }
            captions.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
