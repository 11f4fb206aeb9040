/*
 * Robolectric tests open HomeActivity, whose first page is the Home fragment for one event,
 * against a local events server. They check the fetched event on screen, its Realm cache and saved
 * preferences, and the retry paths when offline or when the server fails. Event data is edited on
 * server.events before a fetch, so each change shows on the next load or pull to refresh. Tests
 * that stop the server restart it on a new port and repoint the api.url system property at it.
 */
package com.ixsadex.homepageFragments.homePage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsadex.HomeActivity;
import com.ixsadex.R;
import com.ixsadex.ServerTestBase;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.homepageFragments.homePage.homeDB.MessageDB;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.ticketBooking.PickAClass;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import eventsapi.EventsServer;
import eventsapi.ServerFaults;
import io.realm.Realm;

public class HomeTest extends ServerTestBase {

    /** Opens the app's home, whose first page is the event home, and returns that page. */
    public static Home openHome() {
        // setup() takes the activity through create, start and resume. idle() then runs the queued
        // main thread work so the fragment is attached.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return (Home) activity.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    /** Opens the event home and waits until the fetched event shows, so the event is cached. */
    public static Home openLoaded() {
        Home home = openHome();
        // tabLayout_loaded shows only after a fetch completes, and the offline tests rely on the
        // cached copy that this fetch leaves behind.
        waitFor(() -> shown(home, R.id.tabLayout_loaded));
        return home;
    }

    static boolean shown(Home home, int id) {
        // getView() is only non-null once the fragment's view exists, so these helpers need an
        // opened Home.
        return home.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String text(Home home, int id) {
        return ((TextView) home.getView().findViewById(id)).getText().toString();
    }

    /** Pulls the list down, as a swipe fires the refresh listener. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        // The refresh listener is kept in a private field with no public trigger, so it is read by
        // reflection and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private RecyclerView grid(Home home) {
        return home.getView().findViewById(R.id.event_rv);
    }

    private void setMessage(String key, String value) {
        // Edits the server's event message object in place, so the change shows up on the next
        // fetch.
        server.events.data.getAsJsonObject("message").addProperty(key, value);
    }

    @Test
    public void eventIsFetchedCachedAndShown() {
        Home home = openLoaded();

        assertEquals("Product Builders Summit", text(home, R.id.home_event_title));
        assertEquals("09:00 AM | 10 Feb 2027", text(home, R.id.event_title));
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.event_booknow_btn).getVisibility());
        assertEquals(View.GONE, home.getView().findViewById(R.id.tabLayout_loadingLayout).getVisibility());
        // The banner image loads separately from the event text, so its drawable is waited for.
        waitFor(() -> ((ImageView) home.getView().findViewById(R.id.event_banner)).getDrawable() != null);
        // The grid leaves out the terms (id 12) and venue (id 10) tabs.
        RecyclerView grid = grid(home);
        // Of the 16 cached tabs, 14 are shown.
        assertEquals(14, grid.getAdapter().getItemCount());
        TextView first = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tabLayout_title);
        assertEquals("About", first.getText().toString());

        MessageDB cached = RealmController.getInstance().getAllEventDetails().get(0);
        // A single MessageDB row holds the cached event.
        assertEquals(1, RealmController.getInstance().getAllEventDetails().size());
        assertEquals("29887", cached.getEventId());
        assertEquals(16, cached.getTabData().size());
        assertEquals(Arrays.asList("Hall A", "Hall B", "Food court"), cached.getTabData().get(1).getLocations());
        assertEquals("Product Builders Summit", prefs().getString(PrefConstants.EVENT_NAME, ""));
        assertEquals("9", prefs().getString(PrefConstants.START_HOUR, ""));
        // DATE_TO_START is stored in preferences as a millisecond count in string form.
        assertEquals("1802197800000", prefs().getString(PrefConstants.DATE_TO_START, ""));
    }

    @Test
    public void pullToRefreshFetchesTheEventAgain() throws Exception {
        Home home = openLoaded();
        setMessage("title", "Product Builders Summit 2027");

        pull(home.getView().findViewById(R.id.tabLayout_swipeRefreshLayout));

        waitFor(() -> text(home, R.id.home_event_title).endsWith("2027"));
        // A refresh replaces the cached event instead of adding a second row.
        assertEquals(1, RealmController.getInstance().getAllEventDetails().size());
        assertEquals(14, grid(home).getAdapter().getItemCount());
    }

    @Test
    public void offlineTheCachedEventShowsAndRetryFetchesAgain() throws Exception {
        openLoaded();
        ConnectivityManager network = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);

        // With no network, a new Home shows the cached event at once, without a fetch.
        Home offline = openHome();
        assertEquals(View.VISIBLE, offline.getView().findViewById(R.id.tabLayout_loaded).getVisibility());
        assertEquals("Product Builders Summit", text(offline, R.id.home_event_title));
        assertEquals(14, grid(offline).getAdapter().getItemCount());

        // Back on a network whose server can't be reached: the retry layout replaces the page.
        shadowOf(network).setActiveNetworkInfo(connected);
        // The network is back but the server is down, so the fetch fails.
        server.stop();
        Home failed = openHome();
        waitFor(() -> shown(failed, R.id.home_retry_layout));
        assertEquals(View.GONE, failed.getView().findViewById(R.id.tabLayout_loaded).getVisibility());

        // start(0) picks a free port, so api.url must point at the new url before the retry.
        server = EventsServer.start(0);
        System.setProperty("api.url", server.url());
        setMessage("title", "Back online");
        failed.getView().findViewById(R.id.home_fragment_retry_btn).performClick();
        // The loader on the retry button shows at once, before the fetch returns.
        assertEquals(View.VISIBLE, failed.getView().findViewById(R.id.home_fragment_retry_btn_loader).getVisibility());
        waitFor(() -> shown(failed, R.id.tabLayout_loaded));
        assertEquals("Back online", text(failed, R.id.home_event_title));
        assertEquals(View.GONE, failed.getView().findViewById(R.id.home_retry_layout).getVisibility());
    }

    @Test
    public void offlineWithNothingCachedOffersRetry() {
        Realm realm = RealmController.getInstance().getRealm();
        realm.beginTransaction();
        // Deleting every MessageDB row inside a transaction clears the cache, so offline there is
        // nothing to show but retry.
        realm.delete(MessageDB.class);
        realm.commitTransaction();
        ConnectivityManager network = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);

        Home offline = openHome();
        assertEquals(View.VISIBLE, offline.getView().findViewById(R.id.home_fragment_retry_btn).getVisibility());
        assertEquals(View.GONE, offline.getView().findViewById(R.id.tabLayout_loadingLayout).getVisibility());
    }

    @Test
    public void aServerErrorOffersRetry() {
        // httpError makes the single event endpoint answer with an HTTP error.
        ServerFaults.httpError(server, "bio/single_event_new/");
        Home home = openHome();
        waitFor(() -> shown(home, R.id.home_retry_layout));
        assertEquals(View.GONE, home.getView().findViewById(R.id.tabLayout_loadingLayout).getVisibility());
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.home_fragment_retry_btn).getVisibility());
    }

    @Test
    public void bookNowShowsWhenTicketingIsOnAndOpensBooking() throws Exception {
        // With chkdin_ticket at 0 and no ticket_uri, the button stays hidden. Once ticket_uri is
        // set and the event is fetched again, it shows, even with chkdin_ticket still 0.
        setMessage("chkdin_ticket", "0");
        Home home = openLoaded();
        View bookNow = home.getView().findViewById(R.id.event_booknow_btn);
        assertEquals(View.GONE, bookNow.getVisibility());

        setMessage("ticket_uri", "https://tickets.example/29887");
        pull(home.getView().findViewById(R.id.tabLayout_swipeRefreshLayout));
        waitFor(() -> bookNow.getVisibility() == View.VISIBLE);

        bookNow.performClick();
        // Book now starts PickAClass and passes the event id as the event_id extra.
        Intent booking = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(PickAClass.class.getName(), booking.getComponent().getClassName());
        assertEquals("29887", booking.getStringExtra("event_id"));
    }

    @Test
    public void eachSessionCarriesTheAskingUsersFavourite() {
        // User 101 has session 502 saved as a favourite, with favourite id 9001.
        server.events.favourites.put("101", new HashMap<>(Collections.singletonMap("502", "9001")));
        openLoaded();
        // Loaded before signing in, the sessions carry no favourite flag.
        assertEquals("0", RealmController.getInstance().updateAgendaFav("502").getIsFav());

        signIn("101", "Asha");
        // Loading again as 101 writes that user's favourite flags and ids into Realm.
        openLoaded();
        assertEquals("1", RealmController.getInstance().updateAgendaFav("502").getIsFav());
        assertEquals("9001", RealmController.getInstance().updateAgendaFav("502").getFavId());
        // Session 501 is not among 101's favourites, so it stays at 0.
        assertEquals("0", RealmController.getInstance().updateAgendaFav("501").getIsFav());
    }
}
