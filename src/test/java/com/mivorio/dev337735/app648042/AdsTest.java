/*
 * Checks the interstitial base without a real ad network: a stub with fixed state and readiness
 * runs showAdThen and its callbacks, and a counter records when the action runs. A second test
 * drives the audio receiver's static pending-resume fields.
 */
package com.mivorio.dev337735.app648042;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** An interstitial whose state and readiness the test sets. */
    static final class Interstitial extends InterstitialHelperBase {
        /**
         * The AdState code handed back by getState.
         */
        final int state;
        /**
         * Answers every readiness and show check, so one flag makes an ad available and shown or
         * not.
         */
        final boolean canShow;

        Interstitial(int state, boolean canShow) {
            this.state = state;
            this.canShow = canShow;
        }

        @Override protected boolean isAvailable() { return canShow; }
        @Override protected void requestAd() { }
        @Override protected int getState() { return state; }
        @Override protected boolean showAd(Activity activity) { return canShow; }
        @Override protected boolean isLoaded() { return canShow; }
        @Override protected boolean canShowNow() { return canShow; }
    }

    static final class Counter implements Runnable {
        int runs;

        @Override
        public void run() {
            runs++;
        }
    }

    /** Runs showAdThen, then the ad's skip and completion; returns the runs seen after each step. */
    static String order(int state, boolean canShow, boolean skip) {
        Interstitial ad = new Interstitial(state, canShow);
        Counter action = new Counter();
        // showAdThen reports whether the ad showed.
        assertEquals(canShow, ad.showAdThen(action));
        StringBuilder runs = new StringBuilder().append(action.runs);
        if (skip) {
            ad.onAdSkipped();
        } else {
            ad.onAdCompleted();
        }
        runs.append(action.runs);
        // A second completion after skip or completion proves the action never runs twice.
        ad.onAdCompleted();
        // E.g. "011": not run right after showAdThen, run once after completion, still once after
        // the extra completion.
        return runs.append(action.runs).toString();
    }

    @Test
    public void showAdThenRunsTheActionOnceWhenItsStateSays() {
        assertEquals("111", order(AdState.RUN_BEFORE, true, false));
        assertEquals("111", order(AdState.RUN_ON_SHOW, true, false));
        assertEquals("011", order(AdState.RUN_ON_COMPLETE, true, false));
        // When waiting for completion, a skip does not count; only the later completion runs the
        // action.
        assertEquals("001", order(AdState.RUN_ON_COMPLETE, true, true));
        // Waiting for close, skip and completion both end the ad and run the action.
        assertEquals("011", order(AdState.RUN_ON_CLOSE, true, true));
        assertEquals("011", order(AdState.RUN_ON_CLOSE, true, false));
        // no ad to show: the action runs at once, whatever the state
        for (int state = AdState.RUN_BEFORE; state <= AdState.RUN_ON_CLOSE; state++) {
            assertEquals("111", order(state, false, false));
        }
    }

    @Test
    public void audioReceiverKeepsThePausedItemOnlyWhileAResumeIsPending() {
        AudioItem kept = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        // Static shared state, set directly so each step starts from a known value.
        InterstitialHelperBase.pendingAudio = kept;
        InterstitialHelperBase.resumeAudioPending = false;
        Intent paused = new Intent("").putExtra("", PlaybackState.PlaybackStatus.Paused.name());
        new InterstitialHelperBase.AudioServiceReceiver().onReceive(RuntimeEnvironment.getApplication(), paused);
        // With no resume pending, a paused broadcast leaves the kept item untouched.
        assertSame(kept, InterstitialHelperBase.pendingAudio);

        InterstitialHelperBase.resumeAudioPending = true;
        new InterstitialHelperBase.AudioServiceReceiver().onReceive(RuntimeEnvironment.getApplication(), paused);
        // With a resume pending, the broadcast clears the flag.
        assertFalse(InterstitialHelperBase.resumeAudioPending);
        // the item is read from the paused broadcast, which here carries none
        assertNull(InterstitialHelperBase.pendingAudio);
    }
}
