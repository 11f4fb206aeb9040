/*
 * Checks the polls that an event's polls tab and the poll notification screen show, against the
 * test server. Each test first sets up server state (seeded votes, an error on the polls path, or
 * a stopped server), then opens a screen and uses waitFor to pump the main looper until the
 * server's answers reach the RecyclerView. Two nested lookups reach what a test clicks or reads:
 * poll takes a poll row from an outer list, and answer takes an answer row from that poll's own
 * inner list. The view helpers open, page, reopen, row and texts come from EventDetailsTest, and
 * openLoaded comes from HomeTest.
 */
package com.ixsadex.EventDetails;

import static com.ixsadex.EventDetails.EventDetailsTest.open;
import static com.ixsadex.EventDetails.EventDetailsTest.page;
import static com.ixsadex.EventDetails.EventDetailsTest.reopen;
import static com.ixsadex.EventDetails.EventDetailsTest.row;
import static com.ixsadex.EventDetails.EventDetailsTest.texts;
import static com.ixsadex.homepageFragments.homePage.HomeTest.openLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.JsonArray;
import com.ixsadex.R;
import com.ixsadex.ServerTestBase;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.pollNoti.PollNotification;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import eventsapi.EventsServer;
import eventsapi.ServerFaults;

/** On a tall screen, so that both polls are laid out. */
@Config(qualifiers = "h900dp")
public class PollsTest extends ServerTestBase {

    /** The answer row of the poll row. */
    private static View answer(View poll, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // makes this throw a NullPointerException, so the asked-for answer row must be on screen.
        return ((RecyclerView) poll.findViewById(R.id.poll_answers_rv)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static View poll(RecyclerView polls, int position) {
        // Applies any pending rebinding or layout first, so that after the adapter changes the
        // holder found reflects the new data and not a stale or missing one.
        idle();
        return polls.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pollsShowTheirAnswersAVoteShowsMyAnswerAndAnExpiredPollTakesNone() {
        // The votes map goes from attendee id to answer id. Attendees 102 and 103 have voted for
        // the first two answers of poll 701, so that poll starts with 2 votes split 50% and 50%.
        Map<String, String> votes = new HashMap<>();
        votes.put("102", "7011");
        votes.put("103", "7012");
        server.agenda.votes.put("701", votes);
        // The vote cast below must be stored under this attendee id, and the check after the vote
        // reads it back by that key.
        signIn("101", "Asha");
        Fragment polls = page(open(9), 9);
        RecyclerView list = polls.getView().findViewById(R.id.poll_rv);
        // The polls arrive from the server after the screen opens, so the test waits for both rows
        // before reading them.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Worked example: 2 votes, with 1 for Design and 1 for Engineering, give 1/2 = 50% each
        // and 0% for Product.
        assertEquals("Which track are you most excited about?\nEnds 2027-02-11 18:00:00 (poll open)\nVotes: 2\n"
                + "Design\n50%\nEngineering\n50%\nProduct\n0%\n", texts(row(polls, R.id.poll_rv, 0)));
        View expired = row(polls, R.id.poll_rv, 1);
        // Only the prefix is compared for the expired poll. What matters here is that its first
        // answer is disabled, so it takes no vote.
        assertTrue(texts(expired), texts(expired).startsWith("Did you enjoy last year's summit?\nEnds 2026-02-12 18:00:00 (poll expired)\nVotes: 0\n"));
        assertFalse(answer(expired, 0).isEnabled());

        // Clicking the third answer (Product) brings up a confirmation dialog, and the vote is
        // sent only after its positive button is clicked.
        answer(row(polls, R.id.poll_rv, 0), 2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> texts(poll(list, 0)).contains("Your answer: Product\n"));
        // The server recorded the signed-in attendee's vote for Product under id 101.
        assertEquals("7013", votes.get("101"));
        View voted = poll(list, 0);
        // Worked example: after the vote there are 3 votes, 1 for each answer, so each share is
        // 1/3 and shows as 33%.
        assertTrue(texts(voted), texts(voted).contains("Votes: 3\nYour answer: Product\nDesign\n33%\nEngineering\n33%\nProduct\n33%\n"));
        // After voting, the chosen answer's radio button is checked and the other answers are
        // disabled.
        assertTrue(((RadioButton) answer(voted, 2).findViewById(R.id.poll_checkbox)).isChecked());
        assertFalse(answer(voted, 0).isEnabled());

        // The poll notification screen lists the same polls.
        PollNotification screen = Robolectric.buildActivity(PollNotification.class).setup().get();
        // A separate activity that loads the polls again from the server. It therefore shows the
        // vote cast in the tab above and keeps the expired poll locked.
        RecyclerView notified = screen.findViewById(R.id.noti_polls_rv);
        waitFor(() -> notified.getAdapter().getItemCount() == 2);
        assertTrue(texts(poll(notified, 0)), texts(poll(notified, 0)).contains("Your answer: Product\n"));
        assertFalse(answer(poll(notified, 1), 1).isEnabled());
    }

    @Test
    public void thePollsTabListsThePollsOfTheCachedEvent() {
        openLoaded();
        // Gives both the cached event in Realm and the server's stored data the id 30001, so that
        // the reopened tab still finds both polls for that event.
        RealmController.getInstance().getAllEventDetails().get(0).setEventId("30001");
        server.store.data.addProperty("event_id", "30001");
        RecyclerView list = page(reopen(9, false), 9).getView().findViewById(R.id.poll_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void thePollScreenOffersARefreshWhenTheServerCantBeReached() throws Exception {
        // With the server down the request cannot connect, so the screen must show its refresh
        // layout instead of the loaded view.
        server.stop();
        PollNotification screen = Robolectric.buildActivity(PollNotification.class).setup().get();
        waitFor(() -> screen.findViewById(R.id.poll_refresh_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.noti_polls_view_loaded).getVisibility());

        // The new server gets a new free port, so api.url has to be pointed at it again. Assigning
        // it to the server field means the base class's teardown stops this instance.
        server = EventsServer.start(0);
        System.setProperty("api.url", server.url());
        // One vote for the first answer of poll 702. Worked example: 1 vote gives Yes 100% and No
        // 0%.
        server.agenda.votes.put("702", new HashMap<>(Collections.singletonMap("102", "7021")));
        // Refresh fetches the polls again, hides the refresh layout and fills the list.
        screen.findViewById(R.id.poll_refresh_btn).performClick();
        RecyclerView list = screen.findViewById(R.id.noti_polls_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, screen.findViewById(R.id.poll_refresh_layout).getVisibility());
        assertTrue(texts(poll(list, 1)), texts(poll(list, 1)).endsWith("Votes: 1\nYes\n100%\nNo\n0%\n"));
    }

    @Test
    public void thePollScreenOffersARefreshWhenTheServerAnswersWithAnError() {
        // The polls path is set up to answer with an HTTP error, not a connection failure.
        ServerFaults.httpError(server, "bio/all_polls/");
        PollNotification screen = Robolectric.buildActivity(PollNotification.class).setup().get();
        waitFor(() -> screen.findViewById(R.id.poll_refresh_layout).getVisibility() == View.VISIBLE);
        // The loading indicator must be hidden once the refresh layout appears, not left showing
        // beside it.
        assertEquals(View.GONE, screen.findViewById(R.id.noti_polls_view_loading).getVisibility());
    }

    @Test
    public void thePollsTabOffersARetryWhenTheServerAnswersWithAnError() {
        ServerFaults.httpError(server, "bio/all_polls/");
        // In the event tab, the same error leads to the no-internet layout, and the loading layout
        // must be hidden.
        View polls = page(open(9), 9).getView();
        waitFor(() -> polls.findViewById(R.id.polls_no_internet_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, polls.findViewById(R.id.poll_loading_layout).getVisibility());
    }

    @Test
    public void aReloadWithNoPollsLeftShowsNone() throws Exception {
        signIn("101", "Asha");
        PollNotification screen = Robolectric.buildActivity(PollNotification.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.noti_polls_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Chooses the third answer of the first poll, which opens the confirmation dialog.
        answer(poll(list, 0), 2).performClick();
        // The organiser withdraws the polls once the vote is in, before the screen reloads them.
        synchronized (server) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The confirm click and the idle run while this thread holds the server's monitor, so
            // they are ordered against any server code that locks the same object.
            idle();
        }
        // Sleeps for up to 10 s, without pumping the looper, until vote 701 reaches the server, so
        // the app cannot handle the reload before the polls are withdrawn. If the wait times out
        // the test carries on without failing here.
        long end = System.currentTimeMillis() + 10000;
        while (!server.agenda.votes.containsKey("701") && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        synchronized (server) {
            // JsonObject.add replaces the existing polls member, so the next reload gets an empty
            // list.
            server.events.data.add("polls", new JsonArray());
        }
        // The reload must empty the adapter.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        idle();
        // A child count of 0 also requires the old rows to be gone from the layout, not just from
        // the adapter count.
        assertEquals(0, list.getChildCount());
    }
}
