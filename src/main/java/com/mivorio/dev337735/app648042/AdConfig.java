/*
 * Holds the ad position enum; content is its only value.
 */
package com.mivorio.dev337735.app648042;

public final class AdConfig {

    private AdConfig() {
    }

    public enum AdPosition {
        CONTENT
    }
}
