/*
 * Plays a YouTube video in an activity. onCreate inflates the layout and starts the player view's
 * initialization with this activity as its listener. It also stores the "imageUrl" intent extra,
 * which the success callback cues as the video id. If initialization fails, a recoverable error
 * shows the library's dialog, and returning from that dialog (request code RECOVERY_REQUEST)
 * starts initialization again. Any other failure shows a toast.
 */
package com.ixsadex.EventDetails.banner;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ixsadex.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class VideoPlayer extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {


    String YOUTUBEURL;
    YouTubePlayerView youTubeView;

    // YouTube API Key
    private static final String API_KEY = "YOUR_YOUTUBE_API_KEY";

    private static final int RECOVERY_REQUEST = 1;

    /*
     * Initialises the views and reads the intent extras
     * */
    private void initialise() {
        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        youTubeView.initialize(API_KEY, this);
        Bundle bundle = getIntent().getExtras();
        // Requires the launching intent to carry extras. The "imageUrl" value is passed to the
        // player as a video id.
        YOUTUBEURL = bundle.getString("imageUrl");
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        initialise();
    }

    /*
     * this is overridden method to play the YouTube Video
     * */
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // When the player has restored its own state, the video is not cued again, so the restored
        // position is kept.
        if (!wasRestored) {
            // cueVideo loads the video without starting playback. Concatenating with "" turns a
            // missing id into the text "null".
            youTubePlayer.cueVideo(YOUTUBEURL + "");
        }
    }

    /*
     * this is overridden method to handle any problem while initialising the player
     * */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            // Formats the player_error string with the error reason's text.
            String errorMessage = String.format(getString(R.string.player_error), errorReason.toString());
            Toast.makeText(VideoPlayer.this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_REQUEST) {
            // Retries initialization whenever the recovery request returns, whatever its result
            // code is.
            getYouTubePlayerProvider().initialize(API_KEY, this);
        }
    }

    /*
     * returns the player view as the youtube player provider
     * */
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        // The player view itself serves as the provider used for the retry.
        return youTubeView;
    }
}
