/*
 * Holds playback statuses; AdsTest sends Paused's name in its broadcast.
 */
package com.mivorio.dev337735.app648042;

public final class PlaybackState {

    private PlaybackState() {
    }

    public enum PlaybackStatus {
        Paused
    }
}
