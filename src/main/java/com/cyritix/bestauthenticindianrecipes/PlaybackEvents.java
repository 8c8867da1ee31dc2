package com.cyritix.bestauthenticindianrecipes;

/**
 * The states that the audio service broadcasts.
 */
public final class PlaybackEvents {

    public enum PlaybackState {
        Paused
    }
}
