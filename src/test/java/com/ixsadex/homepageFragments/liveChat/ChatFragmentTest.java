/*
 * Robolectric tests of the chat tab on the home screen, run against the server base class. Each
 * test builds a fresh HomeActivity and switches to the chat tab through openChats. receive stands
 * in for an incoming message: it writes a row into the local ChatDatabase and then sends the
 * NEW_CHAT_ACTION broadcast that lets an open list reload. The database handle is opened before
 * each test and closed after it, so rows inserted by receive are what the list reads when it is
 * built.
 */
package com.ixsadex.homepageFragments.liveChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixsadex.HomeActivity;
import com.ixsadex.R;
import com.ixsadex.ServerTestBase;
import com.ixsadex.chatMain.ChatMain;
import com.ixsadex.databases.ChatDatabase;
import com.ixsadex.homepageFragments.peopleAround.PeopleAround;
import com.ixsadex.signUp.SignUp;
import com.ixsadex.utility.TimeConverter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ChatFragmentTest extends ServerTestBase {

    /**
     * Set by openChats and read afterwards through shadowOf(home) to check which activity a tap
     * started.
     */
    private HomeActivity home;
    private ChatDatabase chats;

    @Before
    public void openChatDatabase() {
        chats = new ChatDatabase(context());
    }

    @After
    public void closeChats() {
        // Closes the handle opened in openChatDatabase, so every test starts with a new one.
        chats.close();
    }

    private RecyclerView openChats() {
        // setup() drives the activity through create, start and resume, so its views exist before
        // the tab is clicked.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_chat).performClick();
        // Lets the work posted by the tab switch run, so the list is filled before the caller
        // reads its children.
        idle();
        return home.findViewById(R.id.chat_rv);
    }

    /** Stores a message from the friend and announces it, as the push handler does for type 10. */
    private void receive(String friendId, String name, String message, int unread) {
        // The current time is stored, so the row's age reads as "0 minutes ago".
        String time = new TimeConverter().getCurrentTime("dd-MM-yyyy HH:mm:ss");
        // The same "c" + hashCode id goes into the row and into the broadcast, so both name one
        // message; two messages whose hashes collide would share an id.
        chats.insert_chats("101", friendId, "c" + message.hashCode(), message, "true", "OTHER",
                time, unread, name, "");
        context().sendBroadcast(new Intent("NEW_CHAT_ACTION").putExtra("chat_id", "c" + message.hashCode())
                .putExtra("friendId", friendId).putExtra("friendName", name).putExtra("photoUrl", "")
                .putExtra("message", message).putExtra("timestamp", time));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsChatsDeletesOnLongPressAndReloadsOnANewChat() {
        signIn("101", "Asha");
        receive("102", "Vikram Shah", "Hello", 1);
        receive("102", "Vikram Shah", "Are you <b>there</b>?", 2);
        receive("103", "Meera Iyer", "See you", 1);
        // Clears friend 103's unread count, so its row hides the unread badge.
        chats.emptyChatCount("103");
        RecyclerView list = openChats();

        // Three messages give two rows: the list has one row per friend, not one per message.
        assertEquals(2, list.getChildCount());
        // Friend 103's message was stored last and is listed first.
        View meera = list.getChildAt(0);
        View vikram = list.getChildAt(1);
        assertEquals("Meera Iyer", text(meera, R.id.chat_user_name));
        assertEquals(View.GONE, meera.findViewById(R.id.chat_unread_notification).getVisibility());
        // The stored text carries HTML tags; the row shows it with the tags removed.
        assertEquals("Are you there?", text(vikram, R.id.chat_last_message));
        // The badge shows the unread value of the latest row (2), not the sum 1 + 2 = 3.
        assertEquals("2", text(vikram, R.id.chat_unread_count));
        assertEquals("0 minutes ago", text(vikram, R.id.chat_user_time));

        // A tap starts ChatMain with the friend's id and name as extras.
        vikram.performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatMain.class.getName(), chat.getComponent().getClassName());
        assertEquals("102", chat.getStringExtra("friendId"));
        assertEquals("Vikram Shah", chat.getStringExtra("friendName"));

        // A long press asks for confirmation; the positive button deletes every row stored for
        // that friend.
        meera.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Delete Chat with Meera Iyer ?", text(dialog.getWindow().getDecorView(), android.R.id.message));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, list.getChildCount());
        assertEquals(0, chats.getFriendChats("103").getCount());

        // The broadcast alone makes the open list reload, and the newest friend goes on top.
        receive("104", "Rahul Nair", "Hi Asha", 1);
        idle();
        assertEquals(2, list.getChildCount());
        assertEquals("Rahul Nair", text(list.getChildAt(0), R.id.chat_user_name));
    }

    @Test
    public void signedOutOffersSignInAndAddShowsTheAttendees() {
        // No signIn here, so the tab shows the sign-in view instead of the list.
        openChats();
        assertEquals(View.VISIBLE, home.findViewById(R.id.chat_sign_in_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.chat_signed_in_layout).getVisibility());
        home.findViewById(R.id.chat_sign_in_btn).performClick();
        assertEquals(SignUp.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Signing in and reopening builds a second HomeActivity; this test stores no rows, so the
        // empty layout shows.
        signIn("101", "Asha");
        openChats();
        assertEquals(View.VISIBLE, home.findViewById(R.id.chat_list_empty_layout).getVisibility());
        // The add button swaps PeopleAround into the home container.
        home.findViewById(R.id.add_chat_people).performClick();
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof PeopleAround);
    }
}
