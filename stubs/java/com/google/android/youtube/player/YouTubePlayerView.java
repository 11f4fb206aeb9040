// Stand-in for the YouTube Android Player API (its player service can't be had here): the player view.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The view a video plays in. This stand-in plays nothing: initialize reports success on the main
 * looper, as the real view does once it reaches the player service, and the player it hands over
 * shows the id of the video it was asked to cue.
 */
public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        YouTubePlayer player = videoId -> setText("Cued video: " + videoId);
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationSuccess(this, player, false));
    }
}
