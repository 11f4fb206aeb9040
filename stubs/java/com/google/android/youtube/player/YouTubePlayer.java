// Stand-in for the YouTube Android Player API (its player service can't be had here): the player.
package com.google.android.youtube.player;

/**
 * A player handed to OnInitializedListener once its view is initialised.
 */
public interface YouTubePlayer {

    /** Loads the video with this id without starting it. */
    void cueVideo(String videoId);

    /** What initialises players: the player view. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    /** Told, on the main looper, how initialising a player went. */
    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }
}
