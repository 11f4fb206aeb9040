/*
 * Checks the one-to-one chat screen with friend 102 while signed in as 101. It covers the history
 * loaded from ChatDatabase, sending through the server and marking the result, retrying after a
 * failure, the push card flow, and the header and meeting buttons. Before each test the attendee
 * is signed in and the test opens its own ChatDatabase, which reads what the activity writes;
 * after each test it is closed. open builds the activity with the friend extras the chat list
 * passes, and send types a message and clicks send. lastStatus reads the send status of the newest
 * row, which waitFor polls until the send settles.
 */
package com.ixsadex.chatMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixsadex.R;
import com.ixsadex.ServerTestBase;
import com.ixsadex.databases.ChatDatabase;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.profile.meetings.ProfileViewFragment;
import com.ixsadex.setMeeting.SetMeeting;
import com.ixsadex.sharedPreferences.PrefConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import eventsapi.EventsServer;
import eventsapi.Outbox;
import eventsapi.ServerFaults;
import okhttp3.OkHttpClient;

public class ChatMainTest extends ServerTestBase {

    /**
     * The test's own connection, used to set up history and to read back rows the activity writes.
     */
    private ChatDatabase chats;
    private ChatMain chat;

    @Before
    public void signInAsAsha() {
        signIn("101", "Asha");
        // With the last name set as well, the push is expected to carry the full name made of
        // first and last name.
        prefs().setString(PrefConstants.LNAME, "Rao");
        chats = new ChatDatabase(context());
    }

    @After
    public void closeChats() {
        chats.close();
    }

    /** The conversation with Vikram, opened as the chat list opens it. */
    private RecyclerView open() {
        // All three extras are passed, with an empty photo, as the chat list would pass them.
        Intent intent = new Intent(context(), ChatMain.class).putExtra("friendId", "102")
                .putExtra("friendName", "Vikram Shah").putExtra("friendPhoto", "");
        chat = Robolectric.buildActivity(ChatMain.class, intent).setup().get();
        idle();
        return chat.findViewById(R.id.chat_main_chat_message_list);
    }

    private void send(String message) {
        ((EditText) chat.findViewById(R.id.chat_message_edittext)).setText(message);
        chat.findViewById(R.id.chat_send_button).performClick();
    }

    /** send_status of my last message in ChatDatabase. */
    private String lastStatus() {
        // moveToLast picks the newest message. If the friend has no rows, the cursor has no
        // current row and getString throws.
        Cursor c = chats.getFriendChats("102");
        c.moveToLast();
        return c.getString(7);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void historyShowsThenSendingStoresSendsAndMarksTheMessageSent() {
        // One incoming message stored with 1 in its final numeric field. The check after opening
        // expects column 10 of that row to have been reset to 0.
        chats.insert_chats("101", "102", "c1", "Hello Asha", "true", "OTHER", "01-03-2027 10:00:00", 1, "Vikram Shah", "");
        NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notifications are already posted, and opening the chat is expected to clear both.
        notifications.notify(16778, new Notification());
        notifications.notify(1, new Notification());
        RecyclerView list = open();

        assertEquals(0, shadowOf(notifications).size());
        assertEquals("Vikram Shah", ((TextView) chat.findViewById(R.id.chat_friend_name)).getText().toString());
        assertEquals("Hello Asha", text(list.getChildAt(0), R.id.chat_message_body));
        Cursor c = chats.getFriendChats("102");
        c.moveToLast();
        assertEquals(0, c.getInt(10));

        send("Hi Vikram");
        // Waits for both effects of the send: the server stored the chat, and the local row's
        // status changed to "true".
        waitFor(() -> server.store.chats.size() == 1 && lastStatus().equals("true"));
        JsonObject sent = server.store.chats.get(0);
        assertEquals("101", sent.get("from").getAsString());
        assertEquals("Hi Vikram", sent.get("message").getAsString());
        Outbox.Message push = server.outbox.last("push", "102");
        assertEquals("10", push.data.get("type"));
        assertEquals("Asha Rao", push.data.get("name"));
        // The push to the friend must carry the same chat_id as the stored chat, and a timestamp
        // matching the pattern with two-digit day and month, four-digit year and two-digit time
        // fields.
        assertEquals(sent.get("chat_id").getAsString(), push.data.get("chat_id"));
        assertTrue(push.data.get("timestamp").matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        idle();
        // Worked example: 1 history message plus 1 sent message gives 2 items, and the sent row's
        // error marker stays hidden.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.chat_error_left).getVisibility());

        // A NEW_CHAT_ACTION broadcast for this friend must add the incoming message to the open
        // list, so 2 items become 3.
        context().sendBroadcast(new Intent("NEW_CHAT_ACTION").putExtra("friendId", "102")
                .putExtra("message", "Great").putExtra("timestamp", "01-03-2027 10:05:00"));
        idle();
        assertEquals(3, list.getAdapter().getItemCount());

        // Leaving with back must set RESULT_OK for the screen that opened the chat.
        chat.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());
    }

    @Test
    public void aFailedSendIsMarkedAndRetryResendsIt() throws Exception {
        RecyclerView list = open();
        // The server is stopped only after open, so the screen loads first and only the send
        // fails, which leaves status "false" and shows the retry marker.
        server.stop();
        send("Still there?");
        waitFor(() -> lastStatus().equals("false"));
        idle();
        View retry = list.getChildAt(0).findViewById(R.id.chat_error_left);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // The server restarts on a new port, so api.url is pointed at it again. The retry then has
        // to resend the same text, which becomes the new server's first chat.
        server = EventsServer.start(0);
        System.setProperty("api.url", server.url());
        retry.performClick();
        waitFor(() -> lastStatus().equals("true"));
        assertEquals("Still there?", server.store.chats.get(0).get("message").getAsString());
    }

    @Test
    public void aSendTheServerAnswersWithAnErrorIsMarkedFailed() {
        RecyclerView list = open();
        // Only the send path returns an HTTP error, so the message is marked failed even though
        // the server is reachable.
        ServerFaults.httpError(server, "bio/send_chat");
        send("Still there?");
        waitFor(() -> lastStatus().equals("false"));
        idle();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.chat_error_left).getVisibility());
    }

    @Test
    public void anErrorForTheCardStatusLeavesPushCardOff() {
        ServerFaults.httpError(server, "bio/arounduserinfo");
        open();
        // The failed card-status call changes nothing on screen, so the test waits for the getSec
        // client to have no running calls before checking the button.
        OkHttpClient client = (OkHttpClient) RetrofitApiManager.getSec().callFactory();
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        idle();
        assertFalse(chat.findViewById(R.id.chat_pushCard_button).isEnabled());
    }

    @Test
    public void anErrorForPushCardIsReportedAndPushCardStaysOn() {
        open();
        View pushCard = chat.findViewById(R.id.chat_pushCard_button);
        // The test waits until a click listener is attached to the push card button before using
        // it.
        waitFor(pushCard::hasOnClickListeners);
        ServerFaults.httpError(server, "bio/save_card");
        pushCard.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Something went wrong. Retry Later", ShadowToast.getTextOfLatestToast());
        assertTrue(pushCard.isEnabled());
    }

    @Test
    public void pushMyCardOpenTheProfileAndTheMeetingScreen() {
        RecyclerView list = open();
        View pushCard = chat.findViewById(R.id.chat_pushCard_button);
        waitFor(pushCard::hasOnClickListeners);
        pushCard.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A successful push card disables the button, stores card 101 on the server and sends a
        // push of type 5 to the friend, and its row's text reads "Push Card Sent".
        waitFor(() -> !pushCard.isEnabled());
        assertEquals("101", server.store.cards.get(0).get("card_id").getAsString());
        assertEquals("5", server.outbox.last("push", "102").data.get("type"));
        idle();
        assertEquals("Push Card Sent", text(list.getChildAt(0), R.id.chat_message_body));

        chat.findViewById(R.id.chat_main_username_header).performClick();
        idle();
        // Tapping the header is expected to add the profile fragment under tag "f", with the
        // friend's id as its userid argument.
        ProfileViewFragment profile = (ProfileViewFragment) chat.getSupportFragmentManager().findFragmentByTag("f");
        assertEquals("102", profile.getArguments().getString("userid"));

        chat.findViewById(R.id.chat_meeting_button).performClick();
        // getNextStartedActivity also removes the intent from the started list, unlike peek.
        Intent meeting = shadowOf(chat).getNextStartedActivity();
        assertEquals(SetMeeting.class.getName(), meeting.getComponent().getClassName());
        assertEquals("102", meeting.getStringExtra("friend_id"));
    }
}
