/*
 * Base for interstitial ad helpers. Subclasses supply availability, loading, state and display,
 * while this class runs one pending Runnable at a point in the ad lifecycle chosen by getState().
 * showAdThen stores the action and may run it at once. onAdCompleted and onAdSkipped may run it
 * later, and every path reports to AdBannerHelper.onInterstitialDone. Static fields hold audio
 * state shared with AudioServiceReceiver.
 */
package com.mivorio.dev337735.app648042;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Random;

public abstract class InterstitialHelperBase {
    private Runnable pendingAction;
    boolean adsEnabled;
    static Context appContext;
    static LocalBroadcastManager localBroadcastManager;
    static AudioServiceReceiver audioReceiver;
    static boolean resumeAudioPending;
    static AudioItem pendingAudio;

    public InterstitialHelperBase() {
        this.pendingAction = null;
        this.adsEnabled = true;
    }

    /**
     * nextInt(3) gives 0 to 2, so the stored count is 2, 3 or 4.
     */
    static int pickRandomEventCount(Context context) {
        int count = (new Random()).nextInt(3) + 2;
        saveEventCount(context, count);
        return count;
    }

    /**
     * apply() writes the preference asynchronously.
     */
    static void saveEventCount(Context context, int count) {
        // Private preferences file; the count is kept under "interstitialAdEventCount".
        SharedPreferences.Editor editor = context.getSharedPreferences("com.mivorio.dev337735.app648042.interstitial", Context.MODE_PRIVATE).edit();
        editor.putInt("interstitialAdEventCount", count);
        editor.apply();
    }

    /**
     * Runs the stored action at most once, then clears it so later lifecycle callbacks find
     * nothing to run.
     */
    private void runPendingAction() {
        if(this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }

    }

    protected abstract boolean isAvailable();

    protected abstract void requestAd();

    protected abstract int getState();

    protected abstract boolean showAd(Activity activity);

    protected abstract boolean isLoaded();

    protected abstract boolean canShowNow();

    protected void onAdDismissed() {}

    /**
     * A completed ad runs the action for both RUN_ON_COMPLETE and RUN_ON_CLOSE, while a skipped ad
     * runs it only for RUN_ON_CLOSE.
     */
    protected final void onAdCompleted() {
        if(this.getState() == AdState.RUN_ON_COMPLETE || this.getState() == AdState.RUN_ON_CLOSE) {
            this.runPendingAction();
        }

        AdBannerHelper.onInterstitialDone();
    }

    protected final void onAdSkipped() {
        if(this.getState() == AdState.RUN_ON_CLOSE) {
            this.runPendingAction();
        }

        AdBannerHelper.onInterstitialDone();
    }

    /**
     * For RUN_BEFORE the action runs first, and the later runPendingAction call finds it already
     * cleared, so it runs only once. When canShowNow() is false, or the state is RUN_ON_SHOW, the
     * action runs here. Otherwise it waits for onAdCompleted or onAdSkipped. Returns what
     * canShowNow() reported.
     */
    public final boolean showAdThen(Runnable runnable) {
        this.pendingAction = runnable;
        if(this.getState() == AdState.RUN_BEFORE) {
            this.runPendingAction();
            AdBannerHelper.onInterstitialDone();
        }

        boolean shown = this.canShowNow();
        if(!shown || this.getState() == AdState.RUN_ON_SHOW) {
            this.runPendingAction();
            AdBannerHelper.onInterstitialDone();
        }

        return shown;
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        public AudioServiceReceiver() {
        }

        /**
         * For a matching intent whose status is Paused, and only while resumeAudioPending is set,
         * stores the intent's parcelable audio item in pendingAudio and clears the flag. Other
         * statuses are ignored.
         */
        public void onReceive(Context context, Intent intent) {
            if(intent != null && "".equals(intent.getAction())) {
                String status = intent.getStringExtra("");
                switch (PlaybackState.PlaybackStatus.valueOf(status)) {
                    case Paused:
                        if (InterstitialHelperBase.resumeAudioPending) {
                            InterstitialHelperBase.pendingAudio = intent.getParcelableExtra("");
                            InterstitialHelperBase.resumeAudioPending = false;
                        }
                        break;
                    default:
                        break;
                }
            }

        }
    }
}
