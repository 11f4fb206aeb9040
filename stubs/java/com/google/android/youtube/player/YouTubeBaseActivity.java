// Stand-in for the YouTube Android Player API (its player service can't be had here): the activity base class.
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * The activity a YouTubePlayerView lives in. In this stand-in it is a plain Activity.
 */
public class YouTubeBaseActivity extends Activity {
}
