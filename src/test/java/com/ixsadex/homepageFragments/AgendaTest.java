/*
 * Robolectric tests drive the feed page of HomeActivity against a local events server. Each test
 * signs a user in, opens the feed through FeedTestBase, acts on the views as a user would, and
 * then checks both the rows on screen and the server's own feed fetched over HTTP. Posting goes
 * through NewFeedPost, and the helpers pass its result back to HomeActivity with receiveResult,
 * doing the system's part in delivering it. Tests that stop the server restart it on a new port
 * and repoint the api.url system property so later requests reach it.
 */
package com.ixsadex.homepageFragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.ixsadex.HomeActivity;
import com.ixsadex.R;
import com.ixsadex.profile.myNotes.NewFeedPost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;

import eventsapi.EventsServer;
import eventsapi.ServerFaults;
import eventsapi.TestPages;

public class AgendaTest extends FeedTestBase {

    /**
     * Clicking add_feed only records the NewFeedPost intent. Peeking leaves it queued, so send can
     * later take it with getNextStartedActivityForResult and pair the result with the same
     * request.
     */
    private static NewFeedPost openNewPost(HomeActivity home) {
        home.findViewById(R.id.add_feed).performClick();
        Intent started = shadowOf(home).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(NewFeedPost.class, started).setup().get();
    }

    /** Taps Post and hands NewFeedPost's result back to the feed, as the system does. */
    private static void send(HomeActivity home, NewFeedPost post, String text) {
        ((EditText) post.findViewById(R.id.new_post_text)).setText(text);
        // The click is expected to set the result and finish NewFeedPost before the result is read
        // below.
        post.findViewById(R.id.new_post_send).performClick();
        assertTrue(post.isFinishing());
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        // receiveResult routes the result to the activity's onActivityResult, matched to the
        // request code of the queued intent.
        shadowOf(home).receiveResult(request, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        // The new post is expected at position 0. waitFor polls until the server's reply has
        // arrived and that row is bound.
        waitFor(() -> message(home, 0).equals(text));
    }

    /**
     * The app's confirm dialogs are support AlertDialogs, so the cast gives access to their
     * buttons.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * android.R.id.message is the TextView in which AlertDialog shows its message.
     */
    private static String dialogMessage() {
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void feedLoadsPagesAsTheListNearsItsEndAndRefreshStartsAgain() throws Exception {
        signIn("101", "Asha");
        HomeActivity home = openFeed();
        assertEquals(10, list(home).getAdapter().getItemCount());
        assertEquals("Thanks everyone for a great first day!", message(home, 0));
        assertEquals("Arjun Das", text(home, 0, R.id.feed_row_name));

        // Scrolling 5000 pixels reaches the end of the first 10 rows, which asks for page 2; that
        // page adds 2 rows, giving 12.
        list(home).scrollBy(0, 5000);
        waitFor(() -> list(home).getAdapter().getItemCount() == 12);
        // A second scroll to the end must not load anything more, so the count stays at 12.
        list(home).scrollBy(0, 5000);
        idle();
        assertEquals(12, list(home).getAdapter().getItemCount());

        // A post made directly on the server as user 102 should appear first once the feed is
        // refreshed.
        call("userbio/add_feed?user_id=102&message=Fresh%20from%20the%20hall");
        SwipeRefreshLayout swipe = home.findViewById(R.id.feeds_swipe_refresh);
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on as a real swipe would, so the later wait for it to stop proves
        // that the refresh cleared it.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        // Refresh drops page 2 and reloads page 1 only, so the count falls back to 10.
        assertEquals(10, list(home).getAdapter().getItemCount());
        assertEquals("Fresh from the hall", message(home, 0));
    }

    @Test
    public void aFailedPageIsAskedAgainOnTheNextScroll() throws Exception {
        signIn("101", "Asha");
        HomeActivity home = openFeed();
        // With the server stopped, the page request fails. LOADED_PREVIOUS_DATA becoming true
        // shows that the load ended.
        server.stop();
        list(home).scrollBy(0, 5000);
        waitFor(() -> feedPage(home).LOADED_PREVIOUS_DATA);
        // start(0) picks a free port, so api.url must point at the new url before the retry.
        server = EventsServer.start(0);
        System.setProperty("api.url", server.url());
        // Scrolling up and then down fires the scroll listener near the end again, and that asks
        // for the failed page a second time.
        list(home).scrollBy(0, -100);
        list(home).scrollBy(0, 100);
        waitFor(() -> list(home).getAdapter().getItemCount() == 12);
    }

    @Test
    public void aServerErrorKeepsTheRowsAndEndsTheRefresh() {
        signIn("101", "Asha");
        HomeActivity home = openFeed();
        // get_feeds now answers with an HTTP error. The loaded rows must stay, and the empty
        // layout must not appear.
        ServerFaults.httpError(server, "userbio/get_feeds");
        list(home).scrollBy(0, 5000);
        waitFor(() -> feedPage(home).LOADED_PREVIOUS_DATA);
        assertEquals(View.GONE, home.findViewById(R.id.feed_empty_layout).getVisibility());

        SwipeRefreshLayout swipe = home.findViewById(R.id.feeds_swipe_refresh);
        swipe.setRefreshing(true);
        // onRefresh is called on the fragment directly. The failed refresh must still turn the
        // spinner off.
        feedPage(home).onRefresh();
        waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void scrollingRightAfterAPostBindsNoStaleRow() {
        signIn("101", "Asha");
        HomeActivity home = openFeed();
        NewFeedPost post = openNewPost(home);
        ((EditText) post.findViewById(R.id.new_post_text)).setText("Hi");
        post.findViewById(R.id.new_post_send).performClick();
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(request, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        // One task at a time, so the list scrolls right after the post's reply, before a layout.
        long end = System.currentTimeMillis() + 10000;
        // The 10000 ms cap keeps the loop from spinning forever if the loader never hides.
        while (home.findViewById(R.id.feed_post_loader).getVisibility() != View.GONE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The scroll must not bind a row left over from before the post. Row 0 has to show the new
        // message.
        list(home).scrollBy(0, 5000);
        waitFor(() -> message(home, 0).equals("Hi"));
    }

    @Test
    public void newPostsWithTextOrAPictureShowAtTheTop() throws Exception {
        signIn("101", "Asha");
        HomeActivity home = openFeed();
        // The post is made as user 101 and read back as user 102, which checks that other users
        // see it on the server.
        send(home, openNewPost(home), "Hello from the front row");
        assertEquals("Asha Rao", text(home, 0, R.id.feed_row_name));
        assertEquals(View.GONE, row(home, 0, R.id.feed_row_image).getVisibility());
        // A successful post plays a sound through the fragment's mp, which the media info provider
        // set in FeedTestBase allows.
        assertTrue(feedPage(home).mp.isPlaying());
        JsonArray onServer = serverFeed("102");
        assertEquals("Hello from the front row", str(onServer, 0, "message"));
        assertEquals("101", str(onServer, 0, "user_id"));

        NewFeedPost post = openNewPost(home);
        post.findViewById(R.id.new_post_add_photo).performClick();
        // The photo button opens a GET_CONTENT picker. Its result is supplied below as a file Uri.
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // An 8 by 8 PNG written to the cache dir gives the picker a real image file to return.
        File png = new File(post.getCacheDir(), "stand.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(View.VISIBLE, post.findViewById(R.id.new_post_image).getVisibility());
        send(home, post, "Our stand");

        assertEquals(View.VISIBLE, row(home, 0, R.id.feed_row_image).getVisibility());
        onServer = serverFeed("102");
        assertEquals("image", str(onServer, 0, "file_type"));
        // The image URL stored on the server must serve back exactly the bytes of the picked PNG.
        try (InputStream in = new URL(str(onServer, 0, "image")).openStream()) {
            assertArrayEquals(Files.readAllBytes(png.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void aLinkInThePostBringsThePagePreviewAlong() throws Exception {
        signIn("101", "Asha");
        // TestPages.serve places files on the local server and returns their URLs. The page
        // carries og:image and description meta tags for the preview.
        String picture = TestPages.serve(server, "banner.png", "png");
        String page = TestPages.serve(server, "summit.html", "<html><head><title>Summit 2026</title>"
                + "<meta property=\"og:image\" content=\"" + picture + "\">"
                + "<meta name=\"description\" content=\"Two days of talks\"></head><body>Hi</body></html>");
        HomeActivity home = openFeed();
        NewFeedPost post = openNewPost(home);
        ((EditText) post.findViewById(R.id.new_post_text)).setText("Agenda is out " + page);
        // Typing a URL makes NewFeedPost fetch the page in the background. The link box becomes
        // visible once the preview is ready.
        waitFor(() -> post.findViewById(R.id.new_post_link).getVisibility() == View.VISIBLE);
        assertEquals("Summit 2026", ((TextView) post.findViewById(R.id.new_post_link_title)).getText().toString());

        send(home, post, "Agenda is out " + page);
        assertEquals(View.VISIBLE, row(home, 0, R.id.feed_row_link).getVisibility());
        assertEquals("Two days of talks", text(home, 0, R.id.feed_row_link_desc));
        JsonArray onServer = serverFeed("101");
        // The server keeps the preview with the post: url_status 1, the page title and the
        // og:image URL.
        assertEquals("1", str(onServer, 0, "url_status"));
        assertEquals("Summit 2026", str(onServer, 0, "url_title"));
        assertEquals(picture, str(onServer, 0, "url_image"));
    }

    @Test
    public void likeAndUnlikeAPost() throws Exception {
        signIn("103", "Meera");
        HomeActivity home = openFeed();
        // The label reads "1 like" for one and "N likes" otherwise.
        assertEquals("0 likes", text(home, 0, R.id.feed_row_like_count));

        row(home, 0, R.id.feed_row_like).performClick();
        waitFor(() -> text(home, 0, R.id.feed_row_like_count).equals("1 like"));
        assertEquals("Liked", text(home, 0, R.id.feed_row_like));
        // is_liked is read as user 103, who liked the post, while like_count is read as 101; so
        // the flag belongs to each user and the count is shared.
        assertEquals("1", str(serverFeed("103"), 0, "is_liked"));
        assertEquals("1", str(serverFeed("101"), 0, "like_count"));

        row(home, 0, R.id.feed_row_like).performClick();
        waitFor(() -> text(home, 0, R.id.feed_row_like_count).equals("0 likes"));
        assertEquals("Like", text(home, 0, R.id.feed_row_like));
        assertEquals("0", str(serverFeed("101"), 0, "like_count"));
    }

    @Test
    public void reportingAPostOrDeletingOnesOwnRemovesTheRow() throws Exception {
        signIn("103", "Meera");
        HomeActivity home = openFeed();
        // Someone else's post offers report and hides delete. The user's own post, checked further
        // down, does the reverse.
        assertEquals(View.VISIBLE, row(home, 0, R.id.feed_post_report).getVisibility());
        assertEquals(View.GONE, row(home, 0, R.id.feed_post_delete).getVisibility());
        row(home, 0, R.id.feed_post_report).performClick();
        assertEquals("Do you really want to report this Post", dialogMessage());
        // The negative button is the one that confirms, since the report goes through after it is
        // clicked.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Reporting removes the row on the device, leaving 9 of 10, and a second dialog confirms
        // that the report was received.
        waitFor(() -> list(home).getAdapter().getItemCount() == 9);
        assertEquals("We have received your report and we will review it as soon as we can.", dialogMessage());
        assertEquals("Parking fills up fast, take the metro tomorrow.", message(home, 0));
        // The reported post is gone from 103's feed but still first in 101's, so a report hides it
        // only for the user who reported it.
        assertEquals("Parking fills up fast, take the metro tomorrow.", str(serverFeed("103"), 0, "message"));
        assertEquals("Thanks everyone for a great first day!", str(serverFeed("101"), 0, "message"));

        // A post by 103 made on the server becomes row 0 of a newly opened feed, this time the
        // user's own.
        call("userbio/add_feed?user_id=103&message=Typo%20post");
        HomeActivity again = openFeed();
        assertEquals(View.GONE, row(again, 0, R.id.feed_post_report).getVisibility());
        row(again, 0, R.id.feed_post_delete).performClick();
        assertEquals("Do you really want to delete this Feed?", dialogMessage());
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> message(again, 0).equals("Parking fills up fast, take the metro tomorrow."));
        // 101's first row is unchanged, so the delete removed only 103's own post.
        assertEquals("Thanks everyone for a great first day!", str(serverFeed("101"), 0, "message"));
    }

    @Test
    public void tappingThePosterShowsTheirProfile() {
        signIn("101", "Asha");
        HomeActivity home = openFeed();
        // Tapping the poster opens a DialogFragment tagged "f" that loads the poster's profile
        // from the server.
        row(home, 0, R.id.feed_profile_click).performClick();
        idle();
        DialogFragment profile = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("f");
        android.app.Dialog dialog = profile.getDialog();
        waitFor(() -> ((TextView) dialog.findViewById(R.id.profile_view_name)).getText().toString().equals("Arjun Das"));
        assertEquals("Researcher", ((TextView) dialog.findViewById(R.id.profile_view_designation)).getText().toString());
        assertEquals("Stark Labs", ((TextView) dialog.findViewById(R.id.profile_view_company)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.profile_view_status).getVisibility());

        dialog.findViewById(R.id.profile_view_close).performClick();
        idle();
        // Close dismisses the dialog and removes the fragment, so the tag no longer resolves.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("f"));
    }

    @Test
    public void postingNeedsThePermissionsAndSomethingToPost() throws Exception {
        signIn("101", "Asha");
        HomeActivity home = openFeed();
        // With camera denied, add_feed asks for the permission instead of opening NewFeedPost.
        // Robolectric records that request as a started activity with ACTION_REQUEST_PERMISSIONS,
        // and nothing is queued after it.
        shadowOf(home.getApplication()).denyPermissions(android.Manifest.permission.CAMERA);
        home.findViewById(R.id.add_feed).performClick();
        assertEquals(android.Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(home).peekNextStartedActivityForResult());

        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        NewFeedPost post = openNewPost(home);
        // Sending with neither text nor a photo is refused with a toast, and the activity stays
        // open.
        post.findViewById(R.id.new_post_send).performClick();
        assertEquals("Write something or add a photo", ShadowToast.getTextOfLatestToast());
        post.findViewById(R.id.new_post_back).performClick();
        // Back returns a result with no data intent. The feed must then keep its loader hidden,
        // and nothing may reach the server.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, shadowOf(post).getResultCode(), null);
        idle();
        assertEquals(View.GONE, home.findViewById(R.id.feed_post_loader).getVisibility());
        assertEquals("Thanks everyone for a great first day!", str(serverFeed("101"), 0, "message"));
    }

    @Test
    public void offlineTheFeedOffersRetryAndAnEmptyFeedSaysSoUntilAPost() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // The active network is saved so it can be restored later. Setting it to null makes the
        // app treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        signIn("101", "Asha");
        HomeActivity home = openHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.feed_no_internet_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.add_feed).getVisibility());
        // The refresh button fetches the feed even though the connectivity shadow still reports no
        // network, and the list fills with 10 rows.
        home.findViewById(R.id.feed_layout_refresh).performClick();
        waitFor(() -> list(home).getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, home.findViewById(R.id.feed_main_view).getVisibility());

        for (int i = 0; i < 12; i++) {
            // Each call reports whatever post is first for user 104. Twelve rounds leave that user
            // with an empty feed.
            call("userbio/report_afeed?user_id=104&post_id=" + str(serverFeed("104"), 0, "post_id"));
        }
        shadowOf(cm).setActiveNetworkInfo(network);
        signIn("104", "Rahul");
        HomeActivity empty = openHome();
        waitFor(() -> empty.findViewById(R.id.feed_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.feed_loading_layout).getVisibility());
        // The user's first post must replace the empty layout with the list.
        send(empty, openNewPost(empty), "First!");
        assertEquals(View.GONE, empty.findViewById(R.id.feed_empty_layout).getVisibility());
    }
}
