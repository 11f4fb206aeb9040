/*
 * Robolectric tests of the attendee list on the home screen, its details screen, sending and
 * requesting business cards, and the meeting scheduler, all run against the EventsServer from the
 * base class. The tests inspect the server's store and outbox, and ServerFaults makes one path
 * fail or refuse. openList opens the people tab and returns once the first page is listed or the
 * empty view shows. openDetails taps a row and builds PeopleAroundDetails from the intent that tap
 * started. settle waits until the shared OkHttp dispatcher has no calls left. The tests read
 * PeopleAround.data, a static list, and the fragment's pageNumber, which is 2 once page 1 has been
 * loaded.
 */
package com.ixsadex.homepageFragments.peopleAround;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixsadex.HomeActivity;
import com.ixsadex.R;
import com.ixsadex.ServerTestBase;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.profile.businessCard.CardPreviewDialog;
import com.ixsadex.sharedPreferences.PrefConstants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import eventsapi.EventsServer;
import eventsapi.Outbox;
import eventsapi.ServerFaults;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class PeopleAroundTest extends ServerTestBase {

    /**
     * Set by openList and read by visible and openDetails; each openList call replaces it with a
     * new activity.
     */
    private HomeActivity home;

    @Before
    public void signInAsAsha() {
        // Before each test the user is signed in with a last name and a company. The card preview
        // later shows first and last name together.
        signIn("101", "Asha");
        prefs().setString(PrefConstants.LNAME, "Rao");
        prefs().setString(PrefConstants.COMPANY, "Acme Corp");
    }

    /** The attendee page of the home screen, once its first page is listed (or failed). */
    private RecyclerView openList() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_people).performClick();
        // The wait also ends when the empty view shows, so a failed first load returns instead of
        // hanging.
        waitFor(() -> PeopleAround.data.size() > 0 || visible(R.id.people_around_empty));
        return home.findViewById(R.id.recycle_view_people_around);
    }

    /**
     * True only for VISIBLE; GONE and INVISIBLE both count as hidden.
     */
    private boolean visible(int id) {
        return home.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads through the window's decor view, so any view in the activity can be found.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Taps the row of the list and opens the details screen it starts. */
    private PeopleAroundDetails openDetails(int row) {
        // The row is a child index among the laid-out views, not an adapter position.
        openList().getChildAt(row).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Building with the started intent hands its extras to the details screen.
        PeopleAroundDetails details = Robolectric.buildActivity(PeopleAroundDetails.class, next).setup().get();
        waitFor(() -> details.findViewById(R.id.people_around_details_layout).getVisibility() == View.VISIBLE);
        return details;
    }

    @Test
    public void listPagesWhileScrollingRefreshesAndSearches() {
        RecyclerView list = openList();
        assertEquals(4, PeopleAround.data.size());
        assertEquals("Vikram Shah", text(list.getChildAt(0), R.id.rv_name));
        assertEquals("Globex", text(list.getChildAt(0), R.id.rv_company));
        // The initials come from the first letters of the first and last name.
        assertEquals("VS", text(list.getChildAt(0), R.id.name_initial_tv));

        // Opening the search clears its field, which reloads page 1 (pageNumber back to 1, then 2).
        PeopleAround page = (PeopleAround) home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        home.findViewById(R.id.attendee_search_btn).performClick();
        waitFor(() -> page.pageNumber == 2);
        EditText search = home.findViewById(R.id.attendee_search_editText);
        // The size is checked with no wait, so a change to the text clears the list at once,
        // before any reply comes back.
        search.setText("gl");
        assertEquals(0, PeopleAround.data.size());
        assertTrue(visible(R.id.people_around_empty));
        search.setText("engineer");
        // pageNumber returning to 2 marks the first page of the search results as loaded; one
        // attendee matches "engineer".
        waitFor(() -> page.pageNumber == 2);
        assertEquals(1, PeopleAround.data.size());
        assertEquals("Priya Menon", PeopleAround.data.get(0).getName());
        // Cancelling the search reloads the full first page of 4.
        home.findViewById(R.id.search_cancel_btn).performClick();
        waitFor(() -> page.pageNumber == 2);
        assertEquals(4, PeopleAround.data.size());

        idle(); // lays the list out again before it is scrolled
        // Scrolling 200 pixels reaches the end of the list and asks for page 3; the second page
        // adds one row, so 4 + 1 = 5.
        list.scrollBy(0, 200);
        waitFor(() -> page.pageNumber == 3);
        assertEquals(5, PeopleAround.data.size());
        assertEquals("Arjun Das", PeopleAround.data.get(4).getName());

        // Calling onRefresh directly reloads from page 1: the extra row from page 2 is dropped,
        // leaving 4.
        page.onRefresh();
        waitFor(() -> page.pageNumber == 2);
        assertEquals(4, PeopleAround.data.size());
    }

    /** Waits until every call to the server has come back, then handles the replies. */
    private static void settle() {
        // The cast relies on getSec() being backed by an OkHttpClient; its dispatcher counts every
        // call made through it.
        Dispatcher calls = ((OkHttpClient) RetrofitApiManager.getSec().callFactory()).dispatcher();
        // Running and queued calls must both be zero; a queued call has not started yet but will
        // still reply.
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Runs the main-thread callbacks those replies posted.
        idle();
    }

    @Test
    public void quickTypingListsTheResultsOnceAndPagesOnFromPageTwo() {
        openList();
        PeopleAround page = (PeopleAround) home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        EditText search = home.findViewById(R.id.attendee_search_editText);
        // Two quick edits must not list the result twice: 1 row and pageNumber 2, where a
        // duplicate load would give 2 rows or page 3.
        search.setText("eng");
        search.setText("engi");
        settle();
        assertEquals(1, PeopleAround.data.size());
        assertEquals(2, page.pageNumber);
    }

    @Test
    public void scrollingASearchAddsTheNextPageOfItsResults() {
        // Adds four more engineers with ids 201 to 204. With the one already stored that makes 5
        // matches; the first page holds 4, so the fifth ("Dev 4") comes only with the next page.
        for (int i = 1; i <= 4; i++) {
            JsonObject engineer = new JsonObject();
            engineer.addProperty("id", "20" + i);
            engineer.addProperty("displayname", "Dev " + i);
            engineer.addProperty("business_designation", "Engineer");
            // The store is changed before the list opens, so the first search already sees the new
            // attendees.
            server.store.data.getAsJsonArray("attendees").add(engineer);
        }
        RecyclerView list = openList();
        ((EditText) home.findViewById(R.id.attendee_search_editText)).setText("engineer");
        settle();
        assertEquals(4, PeopleAround.data.size());
        list.scrollBy(0, 200);
        settle();
        assertEquals(5, PeopleAround.data.size());
        assertEquals("Dev 4", PeopleAround.data.get(4).getName());
    }

    @Test
    public void aFailedPageKeepsTheRowsAndTheNextScrollAsksAgain() throws Exception {
        RecyclerView list = openList();
        idle(); // lays the list out before it is scrolled
        // The next page request now fails.
        server.stop();
        list.scrollBy(0, 200);
        // The loading footer is hidden once the failure is handled; the rows already shown stay,
        // and the empty view stays hidden.
        waitFor(() -> !visible(R.id.people_around_loadMorePeople));
        assertTrue(visible(R.id.loaded_layout));
        assertFalse(visible(R.id.people_around_empty));

        // Port 0 takes any free port, so the new address is published again in api.url.
        server = EventsServer.start(0);
        System.setProperty("api.url", server.url());
        // Scrolling back up and down again reaches the end anew and asks for the failed page a
        // second time.
        list.scrollBy(0, -200);
        list.scrollBy(0, 200);
        waitFor(() -> PeopleAround.data.size() == 5);
    }

    @Test
    public void aServerErrorEndsTheLoadingAndOffersRefresh() {
        // The list path answers with an HTTP error: the spinner ends and the refresh button is
        // offered.
        ServerFaults.httpError(server, "bio/frontdata_new/");
        openList();
        assertTrue(visible(R.id.empty_layout_refresh));
        assertFalse(visible(R.id.people_around_layout_loading));
    }

    @Test
    public void aSecondVisitListsEachAttendeeOnce() {
        openList();
        // Leaving the tab and coming back must not append the first page a second time.
        home.findViewById(R.id.home_tab_home).performClick();
        idle();
        home.findViewById(R.id.home_tab_people).performClick();
        idle();
        PeopleAround page = (PeopleAround) home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        waitFor(() -> page.pageNumber >= 2);
        // Waits 500 ms more so that a second reply, if one was requested, would have arrived
        // before counting.
        long settled = System.currentTimeMillis() + 500; // time for a second reply to land, if one was asked
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(4, PeopleAround.data.size());
        // Both the static list and the adapter must hold exactly 4 items.
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.recycle_view_people_around)).getAdapter().getItemCount());
    }

    @Test
    public void listFailureOffersRefresh() throws Exception {
        // With the server down the first load fails and the empty view shows.
        server.stop();
        openList();
        assertTrue(visible(R.id.people_around_empty));
        server = EventsServer.start(0);
        System.setProperty("api.url", server.url());
        // After restarting the server, the refresh button loads the 4 rows and shows the list.
        home.findViewById(R.id.empty_layout_refresh).performClick();
        waitFor(() -> PeopleAround.data.size() == 4);
        assertTrue(visible(R.id.loaded_layout));
    }

    @Test
    public void detailsShowTheAttendeeAndTheStripReloadsForAnother() {
        PeopleAroundDetails details = openDetails(0);
        assertEquals("Vikram Shah", text(details, R.id.profile_name));
        assertEquals("CTO", text(details, R.id.profile_designation));
        assertEquals("Globex", text(details, R.id.profile_company));
        assertEquals("VS", text(details, R.id.profile_name_initial_tv));
        assertEquals("Send Business Card", text(details, R.id.send_card_tv));
        assertEquals("Request Business Card", text(details, R.id.request_card_tv));

        RecyclerView strip = details.findViewById(R.id.sub_people_around_rv);
        // The strip holds 3 attendees, and it still holds 3 after another attendee is chosen.
        assertEquals(3, strip.getAdapter().getItemCount());
        View meera = strip.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Meera Iyer", text(meera, R.id.rv_profile_name));
        // Tapping a strip item reloads the same details screen for that attendee instead of
        // starting a new one.
        meera.performClick();
        waitFor(() -> text(details, R.id.profile_name).equals("Meera Iyer"));
        assertEquals("Designer", text(details, R.id.profile_designation));
        assertEquals(3, strip.getAdapter().getItemCount());
    }

    @Test
    public void sendMyCardThenRequestTheirs() {
        PeopleAroundDetails details = openDetails(0);
        // The card button opens a CardPreviewDialog under the tag "f".
        details.findViewById(R.id.business_card_btn).performClick();
        idle();
        CardPreviewDialog preview = (CardPreviewDialog) details.getSupportFragmentManager().findFragmentByTag("f");
        assertEquals("Asha Rao", text(preview.getDialog().getWindow().getDecorView(), R.id.bc_send_fullname));
        // Sending stores a card on the server and pushes a message of type 5, carrying the
        // sender's full name, to the receiver 102.
        preview.getDialog().findViewById(R.id.bc_send_send_btn).performClick();
        waitFor(() -> text(details, R.id.send_card_tv).equals("Card Sent"));
        assertEquals("Sent successfully", ShadowToast.getTextOfLatestToast());
        // Once the card is sent, the card button is disabled so it cannot be sent twice.
        assertFalse(details.findViewById(R.id.business_card_btn).isEnabled());
        assertEquals("101", server.store.cards.get(0).get("card_id").getAsString());
        assertEquals("102", server.store.cards.get(0).get("my_id").getAsString());
        Outbox.Message card = server.outbox.last("push", "102");
        assertEquals("5", card.data.get("type"));
        assertEquals("Asha Rao", card.data.get("name"));

        // A request pushes type 23 to the same attendee, carrying the requester's id.
        details.findViewById(R.id.request_business_card_btn).performClick();
        waitFor(() -> text(details, R.id.request_card_tv).equals("Request Business Card Sent"));
        assertEquals("Your request has been sent", ShadowToast.getTextOfLatestToast());
        assertEquals("23", server.outbox.last("push", "102").data.get("type"));
        assertEquals("101", server.outbox.last("push", "102").data.get("id"));
    }

    @Test
    public void aCardSentMeanwhileReadsAlreadySentAndTheScreenKeepsTheState() throws Exception {
        PeopleAroundDetails details = openDetails(0);
        details.findViewById(R.id.business_card_btn).performClick();
        idle();
        // A card is stored through the API before the preview's send button is pressed, so that
        // send finds a card already there.
        RetrofitApiManager.getSec().create(RetrofitApiServices.class).pushCard("k", "s", "101", "102").execute();
        CardPreviewDialog preview = (CardPreviewDialog) details.getSupportFragmentManager().findFragmentByTag("f");
        preview.getDialog().findViewById(R.id.bc_send_send_btn).performClick();
        waitFor(() -> text(details, R.id.send_card_tv).equals("Card Sent"));
        // The screen still reads "Card Sent"; the toast says the card was already sent, and no
        // second card is stored.
        assertEquals("Card already sent", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.cards.size());

        details.findViewById(R.id.request_business_card_btn).performClick();
        waitFor(() -> !details.findViewById(R.id.request_business_card_btn).isEnabled());
        // A new details screen shows both the sent card and the sent request as disabled states.
        PeopleAroundDetails again = openDetails(0);
        assertEquals("Card Sent", text(again, R.id.send_card_tv));
        assertEquals("Request Business Card Sent", text(again, R.id.request_card_tv));
        assertFalse(again.findViewById(R.id.request_business_card_btn).isEnabled());
    }

    @Test
    public void aCardTheServerFailsToSendKeepsThePreviewOpen() {
        PeopleAroundDetails details = openDetails(0);
        details.findViewById(R.id.business_card_btn).performClick();
        idle();
        // The fault is set after the preview opened, so only the send fails.
        ServerFaults.httpError(server, "bio/save_card/");
        CardPreviewDialog preview = (CardPreviewDialog) details.getSupportFragmentManager().findFragmentByTag("f");
        preview.getDialog().findViewById(R.id.bc_send_send_btn).performClick();
        waitFor(() -> "Error Sending !".equals(ShadowToast.getTextOfLatestToast()));
        // A failed send keeps the preview showing and leaves the label unchanged.
        assertTrue(preview.getDialog().isShowing());
        assertEquals("Send Business Card", text(details, R.id.send_card_tv));
    }

    @Test
    public void aCardSentAsItsScreenIsLeftStillGoesOut() {
        openList().getChildAt(0).performClick();
        // The controller is kept so the screen's lifecycle can be ended by hand.
        ActivityController<PeopleAroundDetails> screen = Robolectric.buildActivity(PeopleAroundDetails.class,
                shadowOf(home).getNextStartedActivity()).setup();
        PeopleAroundDetails details = screen.get();
        waitFor(() -> details.findViewById(R.id.people_around_details_layout).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.business_card_btn).performClick();
        idle();
        CardPreviewDialog preview = (CardPreviewDialog) details.getSupportFragmentManager().findFragmentByTag("f");
        preview.getDialog().findViewById(R.id.bc_send_send_btn).performClick();
        // The screen is destroyed straight after the send; the reply still updates the label and
        // the store holds one card.
        screen.pause().stop().destroy();
        waitFor(() -> text(details, R.id.send_card_tv).equals("Card Sent"));
        assertEquals(1, server.store.cards.size());
    }

    @Test
    public void setMeetingNewTakesADatePointAndAFreeSlot() throws Exception {
        // Books a meeting through the API first, so time position 2 is later refused as booked.
        // This meeting is index 0 in the store, so the new one is index 1.
        RetrofitApiManager.getSec().create(RetrofitApiServices.class)
                .setNewMeeting("s", "k", "29887", "103", "104", "Hi", "10-02-2027", "11:00 AM", "1").execute();
        PeopleAroundDetails details = openDetails(0);
        details.findViewById(R.id.set_meeting_btn).performClick();
        // The set-meeting button starts SetMeetingNew with the friend's id.
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals("102", next.getStringExtra("friendId"));
        SetMeetingNew screen = Robolectric.buildActivity(SetMeetingNew.class, next).setup().get();

        // The choices are revealed one after another: picking a date shows the slots, and picking
        // a slot shows the times.
        waitFor(() -> screen.findViewById(R.id.setmeeting_dateLayout).getVisibility() == View.VISIBLE);
        ((Spinner) screen.findViewById(R.id.setmeeting_date)).setSelection(1);
        waitFor(() -> screen.findViewById(R.id.setmeeting_slotLayout).getVisibility() == View.VISIBLE);
        ((Spinner) screen.findViewById(R.id.setmeeting_slot)).setSelection(1);
        waitFor(() -> screen.findViewById(R.id.setmeeting_timeLayout).getVisibility() == View.VISIBLE);
        Spinner time = screen.findViewById(R.id.setmeeting_time);
        time.setSelection(2);
        idle();
        assertEquals("Selected Time is Already Booked", ShadowToast.getTextOfLatestToast());
        // A booked time is refused: the spinner goes back to position 0 and the message box stays
        // hidden.
        assertEquals(0, time.getSelectedItemPosition());
        assertEquals(View.GONE, screen.findViewById(R.id.setmeeting_textbox).getVisibility());

        // A free time shows the message box and enables submit.
        time.setSelection(1);
        idle();
        assertTrue(screen.findViewById(R.id.setmeeting_submit).isEnabled());
        ((EditText) screen.findViewById(R.id.setmeeting_textbox)).setText("Coffee?");
        screen.findViewById(R.id.setmeeting_submit).performClick();
        waitFor(screen::isFinishing);
        assertEquals("Meeting Request Sent !", ShadowToast.getTextOfLatestToast());
        JsonObject meeting = server.store.meetings.get(1);
        assertEquals("101", meeting.get("user_id").getAsString());
        assertEquals("102", meeting.get("friend_id").getAsString());
        // The stored meeting_date joins the chosen date and time with a space.
        assertEquals("10-02-2027 10:00 AM", meeting.get("meeting_date").getAsString());
        assertEquals("Coffee?", meeting.get("message").getAsString());
        // The invited friend gets a push of type 6.
        assertEquals("6", server.outbox.last("push", "102").data.get("type"));
    }

    private SetMeetingNew openSetMeetingNew(Intent intent) {
        // Adds the friend's id to the caller's intent, picks date position 1 and waits for the
        // slots; settle then lets any repeat request for the date finish.
        SetMeetingNew screen = Robolectric.buildActivity(SetMeetingNew.class, intent.putExtra("friendId", "102")).setup().get();
        waitFor(() -> screen.findViewById(R.id.setmeeting_dateLayout).getVisibility() == View.VISIBLE);
        ((Spinner) screen.findViewById(R.id.setmeeting_date)).setSelection(1);
        waitFor(() -> screen.findViewById(R.id.setmeeting_slotLayout).getVisibility() == View.VISIBLE);
        settle(); // the date may be asked for twice: no reply of it comes after this
        return screen;
    }

    @Test
    public void setMeetingNewSaysSoWhenTheDatesFail() {
        // A failing dates request makes the screen show an error toast and hide its loader.
        ServerFaults.httpError(server, "bio/meeting_dates");
        SetMeetingNew screen = Robolectric.buildActivity(SetMeetingNew.class, new Intent().putExtra("friendId", "102")).setup().get();
        waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.setmeeting_loader_layout).getVisibility());
    }

    @Test
    public void setMeetingNewListsNoPointOfAnEarlierDate() {
        SetMeetingNew screen = openSetMeetingNew(new Intent());
        // Points are refused only after the first date has loaded; choosing date 2 then shows the
        // custom date layout with an empty slot spinner.
        ServerFaults.refuse(server, "bio/meeting_points");
        ((Spinner) screen.findViewById(R.id.setmeeting_date)).setSelection(2);
        waitFor(() -> screen.findViewById(R.id.setmeeting_customDateLayout).getVisibility() == View.VISIBLE);
        assertEquals(0, ((Spinner) screen.findViewById(R.id.setmeeting_slot)).getCount());
    }

    @Test
    public void setMeetingNewReportsARefusedReschedule() {
        // A meetingId extra makes the screen reschedule meeting 9; the server refuses it, so the
        // screen finishes with RESULT_CANCELED and an error toast.
        SetMeetingNew screen = openSetMeetingNew(new Intent().putExtra("meetingId", "9"));
        ((Spinner) screen.findViewById(R.id.setmeeting_slot)).setSelection(1);
        waitFor(() -> screen.findViewById(R.id.setmeeting_timeLayout).getVisibility() == View.VISIBLE);
        ((Spinner) screen.findViewById(R.id.setmeeting_time)).setSelection(1);
        idle();
        screen.findViewById(R.id.setmeeting_submit).performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }
}
