package com.ixsadex.homepageFragments;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixsadex.HomeActivity;
import com.ixsadex.R;
import com.ixsadex.ServerTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Opens the feed page of HomeActivity and reads its rows and the stand-in's feed.
 */
public abstract class FeedTestBase extends ServerTestBase {

    @Before
    public void soundAndPermissions() {
        // The device plays R.raw.new_post after a post; the shadow player needs to be told it can.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** HomeActivity on its feed page. */
    protected static HomeActivity openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_feed).performClick();
        idle();
        return home;
    }

    protected static HomeActivity openFeed() {
        HomeActivity home = openHome();
        waitFor(() -> list(home).getAdapter().getItemCount() > 0);
        return home;
    }

    protected static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.feed_rv);
    }

    protected static Agenda feedPage(HomeActivity home) {
        return (Agenda) home.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    /** A view of the row at the position once it is laid out, else null. */
    protected static <T extends View> T row(Activity activity, int position, int id) {
        idle();
        RecyclerView.ViewHolder holder = list(activity).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    protected static String text(Activity activity, int position, int id) {
        TextView view = row(activity, position, id);
        return view == null ? "" : view.getText().toString();
    }

    protected static String message(Activity activity, int position) {
        return text(activity, position, R.id.feed_row_message);
    }

    /** Calls the stand-in directly, as another device would. */
    protected JsonObject call(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(server.url() + "dev/api/" + pathAndQuery).openStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The first page of the feed as the user sees it on the server. */
    protected JsonArray serverFeed(String userId) throws Exception {
        return call("userbio/get_feeds?event_id=29887&pageno=1&user_id=" + userId).getAsJsonArray("data");
    }

    protected static String str(JsonArray rows, int i, String key) {
        return rows.get(i).getAsJsonObject().get(key).getAsString();
    }
}
