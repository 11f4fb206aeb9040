/*
 * Checks that the messaging service turns data pushes into stored chats, counters, broadcasts and
 * notifications. Pushes reach it in two ways. call hits a server endpoint as another attendee's
 * device would, and the delivery helper then takes the server's newest recorded push for attendee
 * 101 and passes it to a newly created service. organiser builds push data directly, for types
 * that no call produces. posted, tap and tapTarget read notifications back by title and by the
 * screen a tap opens, and broadcasts lists every action sent so far.
 * UserDatabases.notificationCount is a static field, so it is zeroed before each test.
 */
package com.ixsadex.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.ixsadex.HomeActivity;
import com.ixsadex.R;
import com.ixsadex.ServerTestBase;
import com.ixsadex.UserDatabases;
import com.ixsadex.databases.ChatDatabase;
import com.ixsadex.databases.CounterDatabase;
import com.ixsadex.databases.Database;
import com.ixsadex.pollNoti.PollNotification;
import com.ixsadex.profile.businessCard.CardCollection;
import com.ixsadex.profile.meetings.Meetings;
import com.ixsadex.profile.notificationCenter.NotificationActivity;
import com.ixsadex.sharedPreferences.PrefConstants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChekdInFirebaseMessagingServiceTest extends ServerTestBase {

    @Before
    public void signInAsAsha() {
        signIn("101", "Asha");
        UserDatabases.notificationCount = 0;
    }

    /** Calls the stand-in as another attendee's device would. */
    private void call(String pathAndQuery) throws Exception {
        // Reading the body to the end waits for the request to complete, so the push is in the
        // outbox before the test reads it. The stream is then closed.
        try (InputStream in = new URL(server.url() + "dev/api/" + pathAndQuery).openStream()) {
            in.readAllBytes();
        }
    }

    /** Hands the service the newest push the server made for Asha, as FCM delivers it. */
    private Map<String, String> deliverPushToAsha() {
        Map<String, String> data = server.outbox.last("push", "101").data;
        deliver(data);
        return data;
    }

    private static void deliver(Map<String, String> data) {
        Bundle bundle = new Bundle();
        // Each entry becomes a string extra, the same string-to-string form an FCM data message
        // has.
        data.forEach(bundle::putString);
        // Each delivery builds and creates a new service instance, so onCreate runs before the
        // message is handled.
        Robolectric.buildService(ChekdInFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(bundle));
    }

    /**
     * The arguments are key and value pairs. An odd count throws ArrayIndexOutOfBoundsException on
     * the last key.
     */
    private static Map<String, String> organiser(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return data;
    }

    private static NotificationManager notifications() {
        return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification posted(String title) {
        for (Notification n : shadowOf(notifications()).getAllNotifications()) {
            // Returns the first notification with that title. String.valueOf turns a missing title
            // into "null", so it is compared without throwing.
            if (title.equals(String.valueOf(shadowOf(n).getContentTitle()))) {
                return n;
            }
        }
        throw new AssertionError("no notification " + title);
    }

    /** The screen a tap on the notification opens (the top of its task stack), or null. */
    private static Intent tap(Notification n) {
        // A notification with no content intent opens nothing, so tap returns null and tapTarget
        // does too.
        if (n.contentIntent == null) {
            return null;
        }
        Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
        // A PendingIntent built from several intents starts them as a back stack, and the last one
        // is on top. A single intent gives an array of one.
        return intents[intents.length - 1];
    }

    private static String tapTarget(Notification n) {
        Intent intent = tap(n);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        // Every broadcast the application has sent in this test, in order and including repeats,
        // so a test can count how often an action occurs.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.add(i.getAction());
        }
        return actions;
    }

    @Test
    public void chatMessagesAreStoredCountedNotifiedAndReloadTheOpenChatList() throws Exception {
        // The home screen is open on the chat tab, so a list is on screen for the incoming chat to
        // reload.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_chat).performClick();
        idle();

        call("bio/send_chat?chat_id=c1&from=102&to=101&message=Hello%20Asha");
        Map<String, String> push = deliverPushToAsha();
        idle();

        // Chat pushes post under id 1, on channel-01. Tapping opens the home screen with the
        // sender's friend extras.
        Notification chat = shadowOf(notifications()).getNotification(1);
        assertEquals("New Chats", shadowOf(chat).getContentTitle().toString());
        assertEquals("from 1 friends", shadowOf(chat).getContentText().toString());
        assertEquals("channel-01", chat.getChannelId());
        Intent open = tap(chat);
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("102", open.getStringExtra("friendId"));
        assertEquals("Vikram Shah", open.getStringExtra("friendName"));

        ChatDatabase chats = new ChatDatabase(context());
        Cursor rows = chats.getFriendChats("102");
        assertTrue(rows.moveToLast());
        // The push is stored with chat id, message, "OTHER" and the push's own timestamp in
        // columns 5, 6, 8 and 9, and with 1 in column 10.
        assertEquals("c1", rows.getString(5));
        assertEquals("Hello Asha", rows.getString(6));
        assertEquals("OTHER", rows.getString(8));
        assertEquals(push.get("timestamp"), rows.getString(9));
        assertEquals(1, rows.getInt(10));
        chats.close();
        assertEquals(1, prefs().getInt(PrefConstants.UNREAD_CHAT_COUNT, 0));
        assertTrue(broadcasts().contains("NEW_CHAT_ACTION"));
        RecyclerView list = home.findViewById(R.id.chat_rv);
        assertEquals("Vikram Shah", ((TextView) list.getChildAt(0).findViewById(R.id.chat_user_name)).getText().toString());

        // A second friend's chat is counted with the first before it is notified.
        call("bio/send_chat?chat_id=c2&from=103&to=101&message=See%20you");
        deliverPushToAsha();
        chat = shadowOf(notifications()).getNotification(1);
        assertEquals("New Chats", shadowOf(chat).getContentTitle().toString());
        assertEquals("from 2 friends", shadowOf(chat).getContentText().toString());
        assertEquals(HomeActivity.class.getName(), tapTarget(chat));
        assertEquals(2, prefs().getInt(PrefConstants.UNREAD_CHAT_COUNT, 0));
    }

    @Test
    public void chatsInARowFromOneFriendCountOneFriend() throws Exception {
        call("bio/send_chat?chat_id=c1&from=102&to=101&message=Hello%20Asha");
        deliverPushToAsha();
        call("bio/send_chat?chat_id=c2&from=102&to=101&message=Are%20you%20there");
        deliverPushToAsha();
        Notification chat = shadowOf(notifications()).getNotification(1);
        // Worked example: two chats from friend 102 still give "from 1 friends" and an unread
        // count of 1, so both counts go by friends rather than by messages.
        assertEquals("from 1 friends", shadowOf(chat).getContentText().toString());
        assertEquals(1, prefs().getInt(PrefConstants.UNREAD_CHAT_COUNT, 0));
    }

    @Test
    public void cardsRequestsAndMeetingAnswersRaiseTheCountersAndOpenTheirScreens() throws Exception {
        call("bio/save_card?card_id=102&my_id=101");
        assertEquals("5", deliverPushToAsha().get("type"));
        call("bio/request_card?event_id=29887&my_id=103&card_id=101");
        assertEquals("23", deliverPushToAsha().get("type"));
        call("bio/set_meeting/?user_id=104&event_id=29887&friend_id=101&meeting_date=10-02-2027%2011:00%20AM&message=Coffee");
        assertEquals("6", deliverPushToAsha().get("type"));
        // The attendee first sets a meeting with 102, which pushes to 102. The accept call is
        // therefore what produces the newest push for 101, and the same holds for the reject
        // below.
        call("bio/set_meeting/?user_id=101&event_id=29887&friend_id=102&meeting_date=10-02-2027%2012:00%20PM&message=Lunch");
        call("bio/accept_meeting/?user_id=102&friend_id=101");
        assertEquals("7", deliverPushToAsha().get("type"));
        call("bio/set_meeting/?user_id=101&event_id=29887&friend_id=105&meeting_date=10-02-2027%2001:00%20PM&message=Demo");
        call("bio/reject_meeting/?user_id=105&friend_id=101");
        assertEquals("8", deliverPushToAsha().get("type"));
        // Types 3 and 4 come from no call, so their data is delivered directly.
        deliver(organiser("type", "3", "name", "Rahul Nair", "id", "104"));
        deliver(organiser("type", "4", "name", "Priya Menon", "id", "105"));

        Map<String, String> opens = new HashMap<>();
        opens.put("New Business card Received", CardCollection.class.getName());
        opens.put("New Request Business Card", NotificationActivity.class.getName());
        opens.put("New Meeting Request", Meetings.class.getName());
        opens.put("Meeting Request Accepted", Meetings.class.getName());
        opens.put("Meeting Request Rejected", NotificationActivity.class.getName());
        opens.put("Connection Request Accepted", NotificationActivity.class.getName());
        // A null target means this notification must have no content intent.
        opens.put("New Connect Request", null);
        opens.forEach((title, screen) -> assertEquals(title, screen, tapTarget(posted(title))));
        assertEquals("Vikram Shah", shadowOf(posted("New Business card Received")).getContentText().toString());
        assertEquals("my_service_channelid", posted("New Meeting Request").getChannelId());

        CounterDatabase counters = new CounterDatabase(context());
        Cursor c = counters.getAllCounterDatas();
        assertTrue(c.moveToLast());
        assertEquals(1, c.getInt(1));
        assertEquals(1, c.getInt(2));
        assertEquals(1, c.getInt(3));
        // Seven pushes are delivered in this test, five from calls and two direct. The fourth
        // counter column and the ACTION_NEW_OTHER_NOTIFICATION broadcast count below are both
        // expected to be 7.
        assertEquals(7, c.getInt(4));
        counters.close();
        Database database = new Database(context());
        Cursor count = database.getnotificationCount();
        assertTrue(count.moveToLast());
        // The notification count table must read 4.
        assertEquals(4, count.getInt(0));
        database.close();
        List<String> sent = broadcasts();
        assertTrue(sent.contains("ACTION_NEW_PUSH_CARD"));
        assertTrue(sent.contains("ACTION_NEW_MEETING_REQUEST"));
        assertTrue(sent.contains("ACTION_NEW_CONNECT_REQUEST"));
        assertEquals(7, sent.stream().filter("ACTION_NEW_OTHER_NOTIFICATION"::equals).count());
    }

    @Test
    public void organiserAnnouncementsPollsPicturesAndGroupMessagesNotify() {
        deliver(organiser("type", "1"));
        deliver(organiser("type", "29", "sub_title", "Which talk did you like most?"));
        // With an empty img_url, the notification is posted with the given title and subtitle.
        deliver(organiser("type", "15", "title", "Doors open", "subtitle", "Hall A is ready", "img_url", ""));
        deliver(organiser("type", "16", "name", "Product Builders Summit", "id", "29887"));

        Notification announcement = posted("New Announcement");
        assertEquals("from Organizer", shadowOf(announcement).getContentText().toString());
        assertEquals(PollNotification.class.getName(), tapTarget(announcement));
        assertTrue(broadcasts().contains("ACTION_NEW_USER"));

        // The poll notification uses id 987 on channel-02, and a tap opens the poll notification
        // screen.
        Notification poll = shadowOf(notifications()).getNotification(987);
        assertEquals("Answer Poll | Cutting Edge", shadowOf(poll).getContentTitle().toString());
        assertEquals("Which talk did you like most?", shadowOf(poll).getContentText().toString());
        assertEquals("channel-02", poll.getChannelId());
        assertEquals(PollNotification.class.getName(), tapTarget(poll));

        // This notification also uses id 1, the same id as chat notifications.
        Notification picture = shadowOf(notifications()).getNotification(1);
        assertEquals("Doors open", shadowOf(picture).getContentTitle().toString());
        assertEquals("Hall A is ready", shadowOf(picture).getContentText().toString());
        assertEquals(HomeActivity.class.getName(), tapTarget(picture));

        Notification group = posted("Event: New Message Received");
        assertEquals("Product Builders Summit", shadowOf(group).getContentText().toString());
        // The group message notification has no content intent, so tapping it opens nothing.
        assertNull(group.contentIntent);
        assertTrue(broadcasts().contains("ACTION_NEW_ORG_MESSAGE"));

        // Only the count is compared, so type 21 just has to post one more notification, whatever
        // its content.
        int before = shadowOf(notifications()).size();
        deliver(organiser("type", "21"));
        assertEquals(before + 1, shadowOf(notifications()).size());
    }
}
