/*
 * Exercises the agenda tab (tab 1) of the event page: switching days on the date strip, the
 * session and speaker dialogs, asking a speaker a question, favourites with a reminder alarm, and
 * the location and favourite filters. Most tests sign in, open the page through
 * EventDetailsTest.open and tap rows found with row, so a row must be laid out before it is used;
 * the tall screen qualifier gives every session of a day room. Server answers arrive later, so the
 * tests wait on a visible effect: a toast, a dialog leaving, or a change in the number of
 * scheduled alarms.
 */
package com.ixsadex.EventDetails;

import static com.ixsadex.EventDetails.EventDetailsTest.open;
import static com.ixsadex.EventDetails.EventDetailsTest.page;
import static com.ixsadex.EventDetails.EventDetailsTest.row;
import static com.ixsadex.EventDetails.EventDetailsTest.texts;
import static com.ixsadex.homepageFragments.homePage.HomeTest.openLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixsadex.HomeActivity;
import com.ixsadex.R;
import com.ixsadex.ServerTestBase;
import com.ixsadex.databases.realm.RealmController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.TimeZone;

/** On a tall screen, so that every session of a day is laid out. */
@Config(qualifiers = "h900dp")
public class AgendaTabTest extends ServerTestBase {

    /**
     * Set by agenda and by the recreate test, so that dialog lookups go to the page that is
     * currently on screen.
     */
    private EventDetails page;

    /** The agenda tab (tab 1) of the event page, with its sessions laid out. */
    private Fragment agenda() {
        // Opening on tab 1 makes the pager create that page, which is then found by its
        // tabPosition argument rather than by pager position.
        page = open(1);
        return page(page, 1);
    }

    private static RecyclerView list(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    /** The session names the agenda lists, one per line. */
    private static String sessions(Fragment agenda) {
        StringBuilder names = new StringBuilder();
        // Takes the count from the adapter and reads each row's name through row, which fails when
        // a row is not laid out.
        for (int i = 0; i < list(agenda, R.id.agenta_listView).getAdapter().getItemCount(); i++) {
            names.append(((TextView) row(agenda, R.id.agenta_listView, i).findViewById(R.id.agenta_speakername)).getText()).append('\n');
        }
        return names.toString();
    }

    /** The dialog the page shows under the tag. */
    static DialogFragment dialog(EventDetails page, String tag) {
        // Idles first so that a dialog shown by a click is committed to the fragment manager; a
        // tag that no fragment has gives null, and the caller then fails.
        idle();
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static AlarmManager alarms() {
        return (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
    }

    /** Taps the favourite button of the session row and waits for the server's answer. */
    private static void toggleFavourite(Fragment agenda, int position, int alarmsAfter) {
        // The alarm count shows that the server's answer was handled: one alarm after adding a
        // favourite, none after removing it. alarmsAfter must therefore match the direction of the
        // toggle, or the wait never ends.
        row(agenda, R.id.agenta_listView, position).findViewById(R.id.agenda_fav).performClick();
        waitFor(() -> shadowOf(alarms()).getScheduledAlarms().size() == alarmsAfter);
    }

    @Test
    public void theDateStripSwitchesDaysAndASessionShowsItsSpeakers() {
        Fragment agenda = agenda();
        assertEquals("Opening keynote\nDesigning for events\nLunch\n", sessions(agenda));

        // Tapping the second date card replaces the list with that day's sessions.
        row(agenda, R.id.agenda_dateRv, 1).findViewById(R.id.agendadate_cardview).performClick();
        assertEquals("Scaling the back end\nClosing panel\n", sessions(agenda));

        row(agenda, R.id.agenta_listView, 1).findViewById(R.id.agenda_dialog_click).performClick();
        // getRootView reaches the whole dialog window, so texts can read name, time range, hall
        // and description in order.
        View session = dialog(page, "f").getDialog().findViewById(R.id.agenda_dialog_name).getRootView();
        assertTrue(texts(session), texts(session).contains("Closing panel\n16:00 - 17:00\nHall A\nThe speakers answer your questions."));
        RecyclerView speakers = session.findViewById(R.id.agenda_dialog_rv);
        // The speakers are put into the dialog's list after it opens, so the test idles before
        // counting three of them.
        idle();
        assertEquals(3, speakers.getAdapter().getItemCount());
        speakers.findViewHolderForAdapterPosition(1).itemView.performClick();
        View speaker = dialog(page, "f").getDialog().findViewById(R.id.speaker_dialog_name).getRootView();
        assertTrue(texts(speaker), texts(speaker).contains("Vikram Shah\nCTO of Globex\n"));
    }

    /** Signed in, opens the question dialog of the second session. */
    private DialogFragment ask() {
        signIn("101", "Asha");
        // The ask button sits on the second session's row, and its dialog opens under the tag
        // "aqf", not "f".
        row(agenda(), R.id.agenta_listView, 1).findViewById(R.id.ask_question_btn).performClick();
        return dialog(page, "aqf");
    }

    @Test
    public void aQuestionIsSentAndTheDialogsClose() {
        DialogFragment ask = ask();
        View submit = ask.getDialog().findViewById(R.id.submit_question_button);
        EditText question = ask.getDialog().findViewById(R.id.agenda_question_edit_text);
        // Whitespace alone must keep submit disabled; any real text enables it.
        question.setText("   ");
        assertFalse(submit.isEnabled());
        question.setText(" Will the slides be shared?\nAnd the video? ");
        assertTrue(submit.isEnabled());

        submit.performClick();
        waitFor(() -> !ask.isAdded());
        // The progress dialog, shown last, is closed too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Your question has been sent to the speaker", ShadowToast.getTextOfLatestToast());
        // The question must be sent trimmed, with the line break turned into "<br />", and
        // carrying the session's agenda id.
        assertEquals("{\"user_id\":\"101\",\"event_id\":\"29887\",\"agenda_id\":\"502\",\"qsn\":\"Will the slides be shared?<br />And the video?\"}",
                server.agenda.questions.get(0).toString());
    }

    @Test
    public void aQuestionAnsweredAfterItsDialogIsGoneShowsTheReply() {
        DialogFragment ask = ask();
        ((EditText) ask.getDialog().findViewById(R.id.agenda_question_edit_text)).setText("Slides?");
        ask.getDialog().findViewById(R.id.submit_question_button).performClick();
        // Dismissing the dialog and flushing the transaction before the answer arrives checks that
        // the reply still shows its toast once the dialog is gone.
        ask.dismiss();
        page.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> "Your question has been sent to the speaker".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFavouriteIsKeptWithAReminderAndTheFilterShowsOnlyFavourites() throws Exception {
        signIn("101", "Asha");
        Fragment agenda = agenda();
        toggleFavourite(agenda, 0, 1);
        // The cached session record must read "1" after adding, and the server keeps each user's
        // favourites as a map from id to id.
        assertEquals("1", RealmController.getInstance().updateAgendaFav("501").getIsFav());
        assertEquals(Collections.singletonMap("501", "501"), server.events.favourites.get("101"));
        assertEquals("Added to favorite !", ShadowToast.getTextOfLatestToast());
        // The expected reminder is parsed in the Asia/Kolkata zone and compared with the alarm's
        // trigger time, allowing one minute (60000 ms) either way.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        long reminder = format.parse("2027-02-10 09:20").getTime();
        assertEquals(reminder, shadowOf(alarms()).getNextScheduledAlarm().triggerAtTime, 60000);

        agenda.getView().findViewById(R.id.agenda_filter_fab).performClick();
        // Choosing the favourites filter must leave only the one session that was marked.
        dialog(page, "f").getDialog().findViewById(R.id.click_fav_agenda).performClick();
        assertEquals("Opening keynote\n", sessions(agenda));

        // Toggling again must remove the alarm, reset the cached flag to "0" and empty the user's
        // favourites on the server.
        toggleFavourite(agenda, 0, 0);
        assertEquals("0", RealmController.getInstance().updateAgendaFav("501").getIsFav());
        assertTrue(server.events.favourites.get("101").isEmpty());
    }

    @Test
    public void aFavouriteIsRemovedByTheIdTheServerGaveIt() {
        signIn("101", "Asha");
        Fragment agenda = agenda();
        // A session that is no favourite yet may come with no favourite id.
        RealmController.getInstance().getRealm().beginTransaction();
        RealmController.getInstance().updateAgendaFav("501").setFavId("");
        RealmController.getInstance().getRealm().commitTransaction();
        toggleFavourite(agenda, 0, 1);
        toggleFavourite(agenda, 0, 0);
        // An empty set here means the remove request used the id from the add's answer, not the
        // empty cached one.
        assertTrue(server.events.favourites.get("101").isEmpty());
    }

    @Test
    public void theReminderPostsANotificationThatOpensHome() throws Exception {
        signIn("101", "Asha");
        toggleFavourite(agenda(), 1, 1);
        ScheduledAlarm alarm = shadowOf(alarms()).getNextScheduledAlarm();
        // Sending the alarm's pending intent delivers what the alarm would, and idle lets the
        // receiver run and post the notification.
        alarm.operation.send();
        idle();

        NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Agenda", shadowOf(reminder).getContentTitle());
        assertEquals("Your Agenda starts in 10 minutes", shadowOf(reminder).getContentText());
        // The notification must carry the reminder title and text, and its content intent must
        // start HomeActivity.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theLocationFilterListsTheTabsLocationsAndShowsOnlyOne() {
        signIn("101", "Asha");
        Fragment agenda = agenda();
        View fab = agenda.getView().findViewById(R.id.agenda_filter_fab);
        fab.performClick();
        DialogFragment filter = dialog(page, "f");
        RecyclerView locations = filter.getDialog().findViewById(R.id.agenda_filter_rv);
        // The filter lists each location of this tab once, one per row, in this order.
        assertEquals("Hall A\nHall B\nFood court\n", texts(locations));
        // Picking the second location must leave one session on the first day and none on the
        // second.
        locations.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Designing for events\n", sessions(agenda));
        row(agenda, R.id.agenda_dateRv, 1).findViewById(R.id.agendadate_cardview).performClick();
        assertEquals("", sessions(agenda));

        fab.performClick();
        // Clearing the filter is expected to show the first day's three sessions again, although
        // the second day was selected.
        dialog(page, "f").getDialog().findViewById(R.id.click_fav_removeAgenda).performClick();
        assertEquals("Opening keynote\nDesigning for events\nLunch\n", sessions(agenda));
    }

    @Test
    public void openingTheFilterLeavesTheSessionsAsTheyAre() {
        signIn("101", "Asha");
        Fragment agenda = agenda();
        agenda.getView().findViewById(R.id.agenda_filter_fab).performClick();
        // Opening the filter dialog without choosing anything must not change the list.
        assertEquals("Opening keynote\nDesigning for events\nLunch\n", sessions(agenda));
    }

    @Test
    public void theFilterListsTheLocationsOfItsOwnAgendaTab() {
        // Builds a second agenda tab from a deep copy of tab 1, so the original tab stays
        // unchanged, with every session set to "Lab 1". It replaces index 2 before the page loads.
        JsonArray tabs = server.events.data.getAsJsonObject("message").getAsJsonArray("tab_data");
        JsonObject workshops = tabs.get(1).getAsJsonObject().deepCopy();
        for (JsonElement day : workshops.getAsJsonArray("data")) {
            for (JsonElement session : day.getAsJsonObject().getAsJsonArray("data")) {
                session.getAsJsonObject().addProperty("location", "Lab 1");
            }
        }
        tabs.set(2, workshops);
        signIn("101", "Asha");
        agenda().getView().findViewById(R.id.agenda_filter_fab).performClick();
        // The filter must list only its own tab's locations, so "Lab 1" must not be among them.
        assertEquals("Hall A\nHall B\nFood court\n", texts(dialog(page, "f").getDialog().findViewById(R.id.agenda_filter_rv)));
    }

    @Test
    public void theFilterStillWorksAfterTheScreenIsRecreated() {
        signIn("101", "Asha");
        // The event is cached first, and the page is then built here so that the same controller
        // can recreate it.
        openLoaded();
        ActivityController<EventDetails> screen = Robolectric.buildActivity(EventDetails.class,
                new Intent(context(), EventDetails.class).putExtra("tabPosition", 1)).setup();
        idle();
        page(screen.get(), 1).getView().findViewById(R.id.agenda_filter_fab).performClick();
        idle();
        // recreate rebuilds the activity; the filter dialog must come back under tag "f" and still
        // filter the new page's agenda.
        page = screen.recreate().get();
        RecyclerView locations = dialog(page, "f").getDialog().findViewById(R.id.agenda_filter_rv);
        locations.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Designing for events\n", sessions(page(page, 1)));
    }

    @Test
    public void aVisitorWhoIsNotSignedInCanNeitherFavouriteNorAskNorFilter() {
        Fragment agenda = agenda();
        View session = row(agenda, R.id.agenta_listView, 0);
        // Without a sign-in, the favourite button, the ask layout and the filter button must all
        // be hidden.
        assertEquals(View.GONE, session.findViewById(R.id.agenda_fav).getVisibility());
        assertEquals(View.GONE, session.findViewById(R.id.ask_question_layout).getVisibility());
        assertEquals(View.GONE, agenda.getView().findViewById(R.id.agenda_filter_fab).getVisibility());
        // After signing in, agenda() opens a fresh page, so the rows are bound again for the
        // signed-in user.
        signIn("101", "Asha");
        // Lunch takes no questions.
        assertEquals(View.GONE, row(agenda(), R.id.agenta_listView, 2).findViewById(R.id.ask_question_layout).getVisibility());
    }
}
