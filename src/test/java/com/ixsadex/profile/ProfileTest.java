/*
 * Robolectric tests drive the profile page of the home screen and each screen reachable from it
 * against the test server set up by ServerTestBase. Each test first seeds state through signIn and
 * preferences, the Realm cache, the SQLite chat and counter databases, or real Retrofit calls to
 * that server. It then builds the activity, waits for asynchronous loads with waitFor or idle, and
 * checks what is shown, which intents were started, the toasts, and the server's store and outbox.
 * The helpers turn a view tree into one string of visible texts, pop the next started intent,
 * confirm the latest dialog and read a dialog fragment's argument.
 */
package com.ixsadex.profile;

import static com.ixsadex.homepageFragments.homePage.HomeTest.openLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixsadex.HomeActivity;
import com.ixsadex.R;
import com.ixsadex.ServerTestBase;
import com.ixsadex.databases.ChatDatabase;
import com.ixsadex.databases.CounterDatabase;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.databases.realm.SelectUserDB;
import com.ixsadex.homepageFragments.homePage.homeDB.MessageDB;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.peopleDetails.ProfileDetails;
import com.ixsadex.profile.businessCard.CardCollection;
import com.ixsadex.profile.businessCard.SendCard;
import com.ixsadex.profile.meetings.Meetings;
import com.ixsadex.profile.notificationCenter.NotificationActivity;
import com.ixsadex.selectAUser.SelectUser;
import com.ixsadex.setMeeting.SetMeeting;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.signUp.SignUp;
import com.ixsadex.ticketView.TicketQrCodeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import eventsapi.ServerFaults;
import io.realm.Realm;

/** The profile page and the screens it opens. */
public class ProfileTest extends ServerTestBase {

    /** Shows the profile page, the fifth page of the app's home. */
    private static HomeActivity openProfile(HomeActivity home) {
        // Callers read the page's views straight after this, so idle() runs after the tab click
        // and before the activity is returned.
        home.findViewById(R.id.home_tab_profile).performClick();
        idle();
        return home;
    }

    /**
     * Robolectric's setup() takes the activity through create, start and resume and makes it
     * visible, so its views can be clicked at once.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Tests call this service with execute(), which runs each request synchronously, so the server
     * holds the seeded cards or meetings before the screen under test loads them.
     */
    private static RetrofitApiServices api() {
        return RetrofitApiManager.getSec().create(RetrofitApiServices.class);
    }

    private static View row(RecyclerView list, int position) {
        // The list binds its rows after layout, and findViewHolderForAdapterPosition only finds
        // laid-out positions, so pending work is run first.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Every text the view shows, joined by "|". */
    private static String texts(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden branches add
        // nothing and the string matches what the user sees.
        if (!view.isShown()) {
            return "";
        } else if (view instanceof TextView) {
            // Buttons and edit fields are TextViews too, so each adds its label plus "|". An empty
            // visible field adds a bare "|", which is where expected strings such as
            // "Back|Venue|||" get their runs of bars.
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup fails the loop test at once and yields
        // "". Children are visited depth first in child order, so the joined texts follow the
        // layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private static Intent started(Activity screen) {
        // Each call removes the intent it returns from Robolectric's queue and returns null when
        // nothing was started. Checks after successive clicks therefore see only the latest
        // click's intent.
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Casts the latest dialog to the support AlertDialog and presses its positive button. Sign
     * out, card delete and meeting delete wait for this confirmation before acting.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The argument of the dialog fragment the screen shows under the tag "f". */
    private static String dialogArgument(FragmentActivity screen, String key) {
        // The dialog fragment is added through a fragment transaction, so pending work is run
        // before the lookup by the tag "f".
        idle();
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("f")).getArguments().getString(key);
    }

    @Test
    public void signedInTheProfileShowsTheUserAndItsButtonsOpenTheirScreens() {
        // The toolbar title is the signed-in first name "Asha" joined with LNAME "Rao".
        // DESIGNATION and COMPANY fill the basic info block.
        signIn("101", "Asha");
        prefs().setString(PrefConstants.LNAME, "Rao");
        prefs().setString(PrefConstants.DESIGNATION, "Product Manager");
        prefs().setString(PrefConstants.COMPANY, "Acme Corp");
        HomeActivity home = openProfile(open(HomeActivity.class));

        assertEquals("Asha Rao", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        assertEquals("Product Manager|Acme Corp|", texts(home.findViewById(R.id.profile_basic_info_layout)));
        // The profile photo arrives asynchronously, so the test polls until the image view has a
        // drawable.
        waitFor(() -> ((ImageView) home.findViewById(R.id.profile_image_view)).getDrawable() != null);
        assertEquals("Profile details|Meetings|Business cards|Notifications|My badge|Venue|Sign out|",
                texts((View) home.findViewById(R.id.profile_venue).getParent()));
        // screens and buttons are parallel arrays: clicking buttons[i] must start screens[i]. Sign
        // out is left out because it opens a dialog rather than a screen.
        Class<?>[] screens = {ProfileDetails.class, Meetings.class, CardCollection.class, NotificationActivity.class,
                TicketQrCodeView.class, Venue.class};
        int[] buttons = {R.id.profile_profile_view, R.id.profile_meetings, R.id.profile_business_card,
                R.id.profile_notification, R.id.qr_code_btn, R.id.profile_venue};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started(home).getComponent().getClassName());
        }
    }

    @Test
    public void signedOutTheProfileOffersTheVenueAndSignInWhichOpensSignUp() {
        // No signIn call here, so the profile renders in its signed-out form with no photo and no
        // basic info.
        HomeActivity home = openProfile(open(HomeActivity.class));
        assertFalse(home.findViewById(R.id.profile_image_view).isShown());
        assertEquals("", texts(home.findViewById(R.id.profile_basic_info_layout)));
        // Signed out, the menu shrinks to Venue and Sign in.
        assertEquals("Venue|Sign in|", texts((View) home.findViewById(R.id.profile_venue).getParent()));
        home.findViewById(R.id.profile_sign_in).performClick();
        assertEquals(SignUp.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void signOutRemovesTheDeviceAndClearsPreferencesRealmChatsAndCounters() {
        signIn("101", "Asha");
        // The device key is "com.ixsadex_" followed by the ANDROID_ID. Seeding it in the server
        // store lets the test check that sign out deletes it.
        String device = "com.ixsadex_" + Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        server.store.devices.put(device, new JsonObject());
        // A chat row and a counter row are written so the test can check that sign out empties
        // both databases.
        new ChatDatabase(context()).insert_chats("101", "102", "c1", "Hi", "true", "OTHER", "01-02-2027 10:00:00", 1, "Vikram Shah", "");
        new CounterDatabase(context()).updateCounters(1, 2, 3, 4);
        // openLoaded leaves event details in Realm, giving sign out a cache to clear.
        HomeActivity home = openProfile((HomeActivity) openLoaded().getActivity());

        home.findViewById(R.id.profile_sign_out).performClick();
        confirm();
        // Sign out finishes the home activity only after its server call completes, so the test
        // polls rather than checking at once.
        waitFor(home::isFinishing);
        assertEquals(SignUp.class.getName(), started(home).getComponent().getClassName());
        assertFalse(server.store.devices.containsKey(device));
        // With the "x" default, an empty user id shows the key was stored as "", not removed. The
        // joined result "false|" means SESSION is "false" and USERID is empty.
        assertEquals("false|", prefs().getString(PrefConstants.SESSION, "") + "|" + prefs().getString(PrefConstants.USERID, "x"));
        assertEquals(0, RealmController.getInstance().getAllEventDetails().size());
        assertEquals(0, new ChatDatabase(context()).getChatList().getCount());
        assertEquals(0, new CounterDatabase(context()).getAllCounterDatas().getCount());
    }

    @Test
    public void withoutTheServerSignOutKeepsTheUserSignedIn() {
        signIn("101", "Asha");
        HomeActivity home = openProfile(open(HomeActivity.class));
        // Stopping the server before the click makes the device removal fail. The app must then
        // show the connection toast and keep the user signed in.
        server.stop();
        home.findViewById(R.id.profile_sign_out).performClick();
        confirm();
        waitFor(() -> "Please check your internet connection!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("101", prefs().getString(PrefConstants.USERID, ""));
        assertFalse(home.isFinishing());
    }

    @Test
    public void venueAndTermsShowTheCachedEvent() {
        // openLoaded caches the event, whose venue name and address the Venue screen reads.
        openLoaded();
        Venue venue = open(Venue.class);
        // Google Play services is absent: the map says so, and onMapReady (marker, camera) never runs.
        String shown = texts(venue.findViewById(android.R.id.content));
        // The text is passed as the assertion message, so a failure prints what the screen
        // actually showed.
        assertTrue(shown, shown.startsWith("Back|Venue|City Convention Centre|1 Convention Road, Bengaluru"));
        assertTrue(shown, shown.contains("Google Play services"));
        venue.findViewById(R.id.venue_back_btn).performClick();
        assertTrue(venue.isFinishing());

        // Terms come from the same cached event as the venue.
        TermsAndConditions terms = open(TermsAndConditions.class);
        assertTrue(texts(terms.findViewById(R.id.terms_conditions_text)).startsWith("Passes are personal and cannot be transferred."));
    }

    @Test
    public void withNoEventCachedTermsAndVenueOpenWithoutText() {
        // Deleting every MessageDB object inside a write transaction leaves no cached event, so
        // both screens open with empty text views.
        Realm realm = RealmController.getInstance().getRealm();
        realm.beginTransaction();
        realm.delete(MessageDB.class);
        realm.commitTransaction();
        // "|" is one visible but empty terms view.
        assertEquals("|", texts(open(TermsAndConditions.class).findViewById(R.id.terms_conditions_text)));
        assertTrue(texts(open(Venue.class).findViewById(android.R.id.content)).startsWith("Back|Venue|||"));
    }

    @Test
    public void anEventWithoutAVenueTabShowsNoVenue() {
        openLoaded();
        Realm realm = RealmController.getInstance().getRealm();
        realm.beginTransaction();
        // Changing the managed tab list needs an open Realm transaction. Removing the tab with id
        // "10" from the first event leaves the Venue screen with empty name and address fields.
        RealmController.getInstance().getAllEventDetails().get(0).getTabData().removeIf(tab -> tab.getTabId().equals("10"));
        realm.commitTransaction();
        assertTrue(texts(open(Venue.class).findViewById(android.R.id.content)).startsWith("Back|Venue|||"));
    }

    @Test
    public void businessCardsListSearchCallSaveDeleteAndTheSentCards() throws Exception {
        signIn("101", "Asha");
        // The call intent prefixes this country code: "91" + "9876543211" gives
        // "tel:919876543211".
        prefs().setString(PrefConstants.COUNTRY_CODE, "91");
        // Each pushCard passes the sender then the receiver, as the later checks show. User 101
        // receives cards from 102 and 103 and sends one to 104.
        api().pushCard("k", "s", "102", "101").execute();
        api().pushCard("k", "s", "103", "101").execute();
        api().pushCard("k", "s", "101", "104").execute();
        // Granting CALL_PHONE and WRITE_CONTACTS up front lets Call and Save start their intents
        // without a permission prompt.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_CONTACTS);
        CardCollection cards = open(CardCollection.class);
        RecyclerView list = cards.findViewById(R.id.card_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View vikram = row(list, 0);
        assertEquals("Vikram|CTO|Globex|9876543211|vikram@globex.example|Call|Save|Delete|", texts(vikram));

        cards.findViewById(R.id.card_collection_filter_lens).performClick();
        ((EditText) cards.findViewById(R.id.cardcollection_search)).setText("DESIG");
        assertEquals(1, list.getAdapter().getItemCount());
        cards.findViewById(R.id.cardcollection_searchclose).performClick();
        assertEquals(2, list.getAdapter().getItemCount());

        vikram.findViewById(R.id.call_layout).performClick();
        assertEquals("tel:919876543211", started(cards).getDataString());
        vikram.findViewById(R.id.card_save).performClick();
        Intent contact = started(cards);
        assertEquals("Globex", contact.getStringExtra(ContactsContract.Intents.Insert.COMPANY));
        // Tapping the photo opens a dialog fragment keyed by the card sender's id, here "102".
        vikram.findViewById(R.id.card_collection_propic).performClick();
        assertEquals("102", dialogArgument(cards, "userid"));

        // Delete waits for confirmation. Afterwards the list holds one card and the server store
        // two of its three, so one server record is removed.
        vikram.findViewById(R.id.delete_layout).performClick();
        confirm();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(2, server.store.cards.size());

        cards.findViewById(R.id.card_collection_filter_more_options).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        SendCard sent = Robolectric.buildActivity(SendCard.class, started(cards)).setup().get();
        RecyclerView grid = sent.findViewById(R.id.cardsend_recyclerview);
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        View rahul = row(grid, 0);
        // The date part is matched by pattern because it is the moment the card was stored, which
        // differs on every run.
        assertTrue(texts(rahul), texts(rahul).matches("Rahul Nair\\|Sales Lead\\|Umbrella\\|\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\|"));
        rahul.performClick();
        // Tapping a sent card opens the dialog for its receiver, "104".
        assertEquals("104", dialogArgument(sent, "userid"));
        sent.findViewById(R.id.sent_card_backButton).performClick();
        assertTrue(sent.isFinishing());
    }

    @Test
    public void sentCardsTheServerFailsToListShowTheEmptyLayout() {
        signIn("101", "Asha");
        // The server answers this path with an HTTP error, and the sent-cards screen must fall
        // back to its empty layout.
        ServerFaults.httpError(server, "bio/sent_cards");
        SendCard sent = open(SendCard.class);
        waitFor(() -> sent.findViewById(R.id.sent_card_empty_layout).isShown());
    }

    @Test
    public void aPermissionDeniedOnceIsAskedForAgain() throws Exception {
        signIn("101", "Asha");
        api().pushCard("k", "s", "102", "101").execute();
        // No permission is granted here, and the rationale flag is set. Tapping Save must both
        // show the explanation toast and request WRITE_CONTACTS again.
        shadowOf(context().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS, true);
        CardCollection cards = open(CardCollection.class);
        RecyclerView list = cards.findViewById(R.id.card_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.card_save).performClick();
        assertEquals(Manifest.permission.WRITE_CONTACTS, shadowOf(cards).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("This permission is needed to save or call the card's contact.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meetingRequestsAreRescheduledAcceptedOrRejectedAndTheScheduleKeepsTheAccepted() throws Exception {
        signIn("101", "Asha");
        // A 12-hour pattern with AM/PM, used both to set the event window and to compute the
        // expected calendar start time.
        SimpleDateFormat time = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
        // The event window is stored as epoch milliseconds in strings: the start of 10 Feb to the
        // start of 11 Feb, with bookable hours 9 to 18.
        prefs().setString(PrefConstants.DATE_TO_START, "" + time.parse("10-02-2027 12:00 AM").getTime());
        prefs().setString(PrefConstants.DATE_TO_END, "" + time.parse("11-02-2027 12:00 AM").getTime());
        prefs().setString(PrefConstants.START_HOUR, "9");
        prefs().setString(PrefConstants.END_HOUR, "18");
        // Users 102, 103 and 104 each ask user 101 for a meeting at the same time.
        for (String asker : new String[]{"102", "103", "104"}) {
            api().setMeeting("s", "k", asker, "29887", "101", "10-02-2027 10:00 AM", "Coffee?").execute();
        }
        new CounterDatabase(context()).updateCounters(1, 2, 3, 4);
        Meetings first = open(Meetings.class);
        // Opening the meetings clears the meeting counter only.
        Cursor counters = new CounterDatabase(context()).getAllCounterDatas();
        assertTrue(counters.moveToFirst());
        // Columns 1 to 4 of the first counter row are read. Only the third drops from 3 to 0.
        assertEquals("1 2 0 4", counters.getInt(1) + " " + counters.getInt(2) + " " + counters.getInt(3) + " " + counters.getInt(4));

        RecyclerView requests = first.findViewById(R.id.recyclerview_meeting_request);
        waitFor(() -> requests.getAdapter().getItemCount() == 3);
        View vikram = row(requests, 0);
        assertEquals("Vikram Send a Meeting Request|10-02-2027 10:00 AM|Coffee?|Accept|Reject|Reschedule|", texts(vikram));
        vikram.findViewById(R.id.notification_request_meeting_reschedule).performClick();
        // Reschedule starts SetMeeting for a result. Building SetMeeting with that same intent
        // hands it the request being moved.
        Intent reschedule = shadowOf(first).getNextStartedActivityForResult().intent;
        SetMeeting setMeeting = Robolectric.buildActivity(SetMeeting.class, reschedule).setup().get();
        ((Spinner) setMeeting.findViewById(R.id.set_meeting_time)).setSelection(2);
        setMeeting.findViewById(R.id.set_meeting_submit).performClick();
        waitFor(setMeeting::isFinishing);
        // The result code SetMeeting set is delivered back to Meetings, which then shows the toast
        // and drops the rescheduled request.
        shadowOf(first).receiveResult(reschedule, shadowOf(setMeeting).getResultCode(), null);
        assertEquals("meeting rescheduled", ShadowToast.getTextOfLatestToast());
        waitFor(() -> requests.getAdapter().getItemCount() == 2);
        assertEquals("10-02-2027 11:00 AM", server.store.meetings.get(0).get("meeting_date").getAsString());

        // Accepting the new first row leaves only Rahul's request. Rejecting that empties the list
        // and hides the ready layout.
        row(requests, 0).findViewById(R.id.notification_request_meeting_accept).performClick();
        waitFor(() -> requests.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(requests, 0)).startsWith("Rahul"));
        row(requests, 0).findViewById(R.id.notification_request_meeting_reject).performClick();
        waitFor(() -> first.findViewById(R.id.meeting_request_empty).isShown());
        assertFalse(first.findViewById(R.id.meeting_request_ready).isShown());
        assertEquals(6, server.outbox.all().size());
        // The last push to 104, the rejected asker, and to 103, the accepted one, carry different
        // types, so each outcome is told apart.
        assertEquals("8", server.outbox.last("push", "104").data.get("type"));
        assertEquals("7", server.outbox.last("push", "103").data.get("type"));

        // A fresh Meetings screen has no pending requests. Its second tab lists the one accepted
        // meeting.
        Meetings second = open(Meetings.class);
        waitFor(() -> second.findViewById(R.id.meeting_request_empty).isShown());
        ((TabLayout) second.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView schedule = second.findViewById(R.id.meeting_recyclerview);
        waitFor(() -> schedule.getAdapter().getItemCount() == 1);
        View meera = row(schedule, 0);
        // The empty view between date and message adds the lone "||".
        assertEquals("Meera Iyer|10-02-2027 10:00 AM||Coffee?|Add to calendar|Delete|", texts(meera));
        meera.findViewById(R.id.meeting_addtocalendar).performClick();
        Intent calendar = started(second);
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        // Add to calendar passes the meeting time as the event start, in milliseconds, parsed with
        // the same pattern.
        assertEquals(time.parse("10-02-2027 10:00 AM").getTime(), calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        meera.findViewById(R.id.meeting_deletemeeting).performClick();
        confirm();
        waitFor(() -> second.findViewById(R.id.schedule_empty).isShown());
        assertEquals(2, server.store.meetings.size());
    }

    @Test
    public void meetingsWithAnAttendeeWithoutAPhotoAreListed() throws Exception {
        signIn("101", "Asha");
        // User 102's photo field is removed so both lists must render an attendee without a photo.
        server.store.user("102").remove("photo");
        api().setMeeting("s", "k", "102", "29887", "101", "10-02-2027 10:00 AM", "Coffee?").execute();
        api().setMeeting("s", "k", "102", "29887", "101", "11-02-2027 10:00 AM", "Lunch?").execute();
        // Accepting makes the 10 Feb meeting part of the schedule, while the 11 Feb request stays
        // pending.
        api().getAccept("s", "k", "101", "102").execute();
        Meetings meetings = open(Meetings.class);
        RecyclerView requests = meetings.findViewById(R.id.recyclerview_meeting_request);
        waitFor(() -> requests.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(requests, 0)).startsWith("Vikram Send a Meeting Request|11-02-2027"));
        ((TabLayout) meetings.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView schedule = meetings.findViewById(R.id.meeting_recyclerview);
        waitFor(() -> schedule.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(schedule, 0)).startsWith("Vikram Shah|10-02-2027"));
    }

    @Test
    public void meetingsTheServerRefusesShowTheEmptyLayouts() {
        signIn("101", "Asha");
        // Both meeting endpoints are refused, so each tab must end on its empty layout with its
        // loader hidden.
        ServerFaults.refuse(server, "bio/pending_meetings/");
        ServerFaults.refuse(server, "bio/myall_meetings/");
        Meetings meetings = open(Meetings.class);
        waitFor(() -> meetings.findViewById(R.id.meeting_request_empty).isShown());
        waitFor(() -> meetings.findViewById(R.id.schedule_empty).isShown());
        assertFalse(meetings.findViewById(R.id.meeting_request_loading).isShown());
        assertFalse(meetings.findViewById(R.id.schedule_loading).isShown());
    }

    @Test
    public void notificationsListWhatReachedTheUserAndATapOpensWhatItsTypeNames() throws Exception {
        signIn("101", "Asha");
        NotificationActivity none = open(NotificationActivity.class);
        // Before anything is sent to the user, the list shows its empty panel.
        waitFor(() -> none.findViewById(R.id.noti_empty).isShown());
        // A card from 102, a card request from 103, and a meeting 101 asked of 104 that 104
        // accepts. Only the three items aimed at 101 are listed, newest first.
        api().pushCard("k", "s", "102", "101").execute();
        api().requestCard("s", "29887", "103", "101", "k").execute();
        api().setMeeting("s", "k", "101", "29887", "104", "10-02-2027 10:00 AM", "Hi").execute();
        api().getAccept("s", "k", "104", "101").execute();

        NotificationActivity screen = open(NotificationActivity.class);
        RecyclerView list = screen.findViewById(R.id.notification_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Rahul Nair accepted your meeting request|0 minutes ago|", texts(row(list, 0)));
        assertEquals("Meera Iyer asks for your business card|0 minutes ago|", texts(row(list, 1)));
        assertEquals("Vikram Shah sent you a business card|0 minutes ago|", texts(row(list, 2)));
        // On first listing, an unread row has a white background.
        assertEquals(0xffffffff, ((ColorDrawable) row(list, 2).getBackground()).getColor());

        // A card notification opens CardCollection, and a card request opens a dialog for the
        // asker, "103". An accepted meeting starts nothing, so started returns null.
        row(list, 2).performClick();
        assertEquals(CardCollection.class.getName(), started(screen).getComponent().getClassName());
        row(list, 1).performClick();
        assertEquals("103", dialogArgument(screen, "friendId"));
        row(list, 0).performClick();
        assertNull(started(screen));

        // Listed once, they read as read: grey.
        NotificationActivity again = open(NotificationActivity.class);
        RecyclerView seen = again.findViewById(R.id.notification_recyclerview);
        waitFor(() -> seen.getAdapter().getItemCount() == 3);
        // On the second listing, the same rows come back grey.
        assertEquals(0xffdedede, ((ColorDrawable) row(seen, 0).getBackground()).getColor());
    }

    @Test
    public void notificationsTheServerFailsToListShowTheEmptyPanel() {
        signIn("101", "Asha");
        ServerFaults.httpError(server, "bio/notification_all");
        NotificationActivity screen = open(NotificationActivity.class);
        waitFor(() -> screen.findViewById(R.id.noti_empty).isShown());
        assertFalse(screen.findViewById(R.id.noti_loading).isShown());
    }

    @Test
    public void theBadgeShowsTheTicketOrThePassAlone() {
        signIn("101", "Asha");
        // The name line on the ticket comes from DISPLAYNAME.
        prefs().setString(PrefConstants.DISPLAYNAME, "Asha Rao");
        TicketQrCodeView ticket = open(TicketQrCodeView.class);
        waitFor(() -> ticket.findViewById(R.id.ticket_loaded_layout).isShown());
        assertEquals("Product Builders Summit|10 Feb 2027|09:00 AM|City Convention Centre|1 Convention Road, Bengaluru|Full pass|Asha Rao|",
                texts(ticket.findViewById(R.id.ticket_loaded_layout)));
        ticket.findViewById(R.id.badge_question_btn).performClick();
        idle();
        // The help button shows badge_hint in a snackbar.
        assertEquals(context().getText(R.string.badge_hint), ((TextView) ticket.findViewById(android.support.design.R.id.snackbar_text)).getText());

        // Signed in as 102, the screen shows only the pass layout with its QR code.
        signIn("102", "Vikram");
        TicketQrCodeView pass = open(TicketQrCodeView.class);
        waitFor(() -> pass.findViewById(R.id.ticket_only_qr_code_layout).isShown());
        assertEquals("Visitor pass|Done|", texts(pass.findViewById(R.id.ticket_only_qr_code_layout)));
        pass.findViewById(R.id.only_ticket_category_back_btn).performClick();
        assertTrue(pass.isFinishing());
    }

    @Test
    public void selectUserListsTheStoredUsersAndProfileEditShowsItsScreen() {
        Realm realm = RealmController.getInstance().getRealm();
        // The stored users are replaced by exactly two, with keys 1 and 2, so the list count is
        // known.
        realm.beginTransaction();
        realm.delete(SelectUserDB.class);
        realm.createObject(SelectUserDB.class, 1L).setName("Asha Rao");
        realm.createObject(SelectUserDB.class, 2L).setName("Vikram Shah");
        realm.commitTransaction();
        SelectUser select = open(SelectUser.class);
        RecyclerView list = select.findViewById(R.id.select_user_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(row(list, 1).findViewById(R.id.radio_btn).isShown());
        // In this state, pressing Done leaves the screen open.
        select.findViewById(R.id.select_user_done_btn).performClick();
        assertFalse(select.isFinishing());

        ProfileEdit edit = open(ProfileEdit.class);
        assertEquals("Edit profile|Select image|", texts(edit.findViewById(android.R.id.content)));
    }
}
