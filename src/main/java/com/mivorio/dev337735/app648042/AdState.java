/*
 * Four int codes telling showAdThen when to run its action: before, on show, completion or close.
 */
package com.mivorio.dev337735.app648042;

/**
 * When InterstitialHelperBase.showAdThen runs its action.
 */
public final class AdState {
    public static final int RUN_BEFORE = 0;
    public static final int RUN_ON_SHOW = 1;
    public static final int RUN_ON_COMPLETE = 2;
    public static final int RUN_ON_CLOSE = 3;

    private AdState() {
    }
}
