package com.ixsadex.setMeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixsadex.R;
import com.ixsadex.ServerTestBase;
import com.ixsadex.chatMain.ChatMain;
import com.ixsadex.sharedPreferences.PrefConstants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

public class SetMeetingTest extends ServerTestBase {

    /**
     * Epoch milliseconds of the event's first and last day at local midnight, as parsed by
     * SimpleDateFormat in the default time zone; the reschedule test also passes them as intent
     * extras.
     */
    private long firstDay, lastDay;

    /** The event's days and hours, as Home stores them. */
    @Before
    public void storeTheEventTimes() throws Exception {
        firstDay = new SimpleDateFormat("dd-MM-yyyy").parse("10-02-2027").getTime();
        lastDay = new SimpleDateFormat("dd-MM-yyyy").parse("11-02-2027").getTime();
        // The times are stored as decimal strings of the millisecond values, and the hours as
        // plain numbers.
        prefs().setString(PrefConstants.DATE_TO_START, "" + firstDay);
        prefs().setString(PrefConstants.DATE_TO_END, "" + lastDay);
        prefs().setString(PrefConstants.START_HOUR, "9");
        prefs().setString(PrefConstants.END_HOUR, "18");
    }

    /**
     * Builds the screen through its full lifecycle with the given intent, then sets the date and
     * time spinners by position, so callers name a day and an hour by index rather than by text.
     */
    private static SetMeeting choose(Intent intent, int day, int hour) {
        SetMeeting screen = Robolectric.buildActivity(SetMeeting.class, intent).setup().get();
        ((Spinner) screen.findViewById(R.id.set_meeting_date)).setSelection(day);
        ((Spinner) screen.findViewById(R.id.set_meeting_time)).setSelection(hour);
        return screen;
    }

    @Test
    public void aNewRequestFromTheChat() {
        signIn("101", "Asha");
        Intent intent = new Intent(context(), ChatMain.class).putExtra("friendId", "102")
                .putExtra("friendName", "Vikram Shah").putExtra("friendPhoto", "");
        ChatMain chat = Robolectric.buildActivity(ChatMain.class, intent).setup().get();
        chat.findViewById(R.id.chat_meeting_button).performClick();

        // The chat's meeting button starts the screen, and that started intent is reused so the
        // extras come from the chat. Day index 1 is the second of the two days, and hour index 1
        // is one past the 9 o'clock start.
        SetMeeting screen = choose(shadowOf(chat).getNextStartedActivity(), 1, 1);
        assertEquals(2, ((Spinner) screen.findViewById(R.id.set_meeting_date)).getCount());
        // Nine hour entries follow from the stored hours: 18 minus 9 gives 9.
        assertEquals(9, ((Spinner) screen.findViewById(R.id.set_meeting_time)).getCount());
        ((EditText) screen.findViewById(R.id.set_meeting_message)).setText("Lunch?");
        screen.findViewById(R.id.set_meeting_submit).performClick();
        waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject meeting = server.store.meetings.get(0);
        assertEquals("101", meeting.get("user_id").getAsString());
        assertEquals("102", meeting.get("friend_id").getAsString());
        // Traced value: the second day, at hour 9 + 1 = 10, formatted as 10:00 AM.
        assertEquals("11-02-2027 10:00 AM", meeting.get("meeting_date").getAsString());
        assertEquals("Lunch?", meeting.get("message").getAsString());
        // The push goes to the friend, 102, not to the user who made the request.
        assertEquals("6", server.outbox.last("push", "102").data.get("type"));
    }

    @Test
    public void aRescheduleMovesTheMeetingGivenByMeetingId() throws Exception {
        signIn("102", "Vikram");
        // Meeting 7 between 101 and 102 is seeded so the reschedule has a meeting to move; it is
        // the only stored meeting, so get(0) below reads it.
        server.store.meetings.add(new com.google.gson.Gson().fromJson(
                "{\"meeting_id\":\"7\",\"user_id\":\"101\",\"friend_id\":\"102\",\"meeting_date\":\"11-02-2027 10:00 AM\"}",
                JsonObject.class));
        // Here the event times come as Long extras rather than from preferences, together with the
        // friend's id.
        Intent intent = new Intent(context(), SetMeeting.class).putExtra("friend_id", "101")
                .putExtra("time_to_start", (Long) firstDay).putExtra("time_to_end", (Long) lastDay)
                .putExtra("start_time_hour", (Long) 9L).putExtra("end_time_hour", (Long) 18L);

        // A copy of the intent carries the unknown id 8. The shared intent therefore has no
        // meeting_id until id 7 is put on it below.
        SetMeeting unknown = choose(new Intent(intent).putExtra("meeting_id", "8"), 0, 0);
        unknown.findViewById(R.id.set_meeting_submit).performClick();
        // The server holds no meeting 8, so the screen answers with this toast and stays open.
        waitFor(() -> "No such meeting".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unknown.isFinishing());

        // Day 0 is the first day, and hour 5 is 9 + 5 = 14, which gives the 02:00 PM asserted
        // below.
        SetMeeting screen = choose(intent.putExtra("meeting_id", "7"), 0, 5);
        assertEquals("Reschedule", ((TextView) screen.findViewById(R.id.set_meeting_title)).getText().toString());
        // In reschedule mode the title changes and the message field is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.set_meeting_message).getVisibility());
        screen.findViewById(R.id.set_meeting_submit).performClick();
        waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject meeting = server.store.meetings.get(0);
        assertEquals("10-02-2027 02:00 PM", meeting.get("meeting_date").getAsString());
        // The stored user_id becomes 102, the user who rescheduled, and the push goes to the other
        // party, 101.
        assertEquals("102", meeting.get("user_id").getAsString());
        assertEquals("6", server.outbox.last("push", "101").data.get("type"));
    }
}
