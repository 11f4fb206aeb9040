/*
 * Handles each Firebase Cloud Messaging data message by reading its string map and branching on
 * the integer in its "type" entry. A chat message (type 10) is written to ChatDatabase and the
 * count of friends with unread chats is recomputed into preferences. A chat notification and a
 * NEW_CHAT_ACTION broadcast then follow. Request, card and meeting events load four counters from
 * CounterDatabase into fields, raise the matching ones, write them back, then notify and
 * broadcast. Admin and poll messages only post notifications, some with an image downloaded over
 * HTTP on the calling thread. The counter fields and the cursor field c are shared by the helpers,
 * so counters must be loaded before they are incremented and written.
 */
package com.ixsadex.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;

import com.ixsadex.HomeActivity;
import com.ixsadex.R;
import com.ixsadex.UserDatabases;
import com.ixsadex.chatMain.ChatMain;
import com.ixsadex.databases.ChatDatabase;
import com.ixsadex.databases.CounterDatabase;
import com.ixsadex.databases.Database;
import com.ixsadex.pollNoti.PollNotification;
import com.ixsadex.profile.businessCard.CardCollection;
import com.ixsadex.profile.meetings.Meetings;
import com.ixsadex.profile.notificationCenter.NotificationActivity;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.Random;

/**
 * Fields below keep their values between messages handled by the same service instance, which is
 * why onMessageReceived zeroes the counters at the start of every message.
 */
public class ChekdInFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyGcmListenerService";
    private static final String CONTEXT_TAG = "Checkd_in_AppFCM";
    /**
     * Each database helper is built once per service instance with the service as context and
     * reused by every message; the cursor-reading helpers below close them after each read.
     */
    Database db = new Database(this);
    CounterDatabase cb = new CounterDatabase(this);
    ChatDatabase chatdb = new ChatDatabase(this);

    /**
     * Parsed "type" of the message currently being handled; overwritten by each message.
     */
    int type;
    /**
     * These four counters mirror columns 1 to 4 of the row read from CounterDatabase.
     * getCounterDatas loads them, each event raises some of them, and updateNotificationCounters
     * writes them back.
     */
    int cardCount;
    int friendRequestCount;
    int meetingRequestCount;
    int otherNotificationCount;
    /**
     * Cursor slot shared by getCounterDatas, getNotificationCount, getUnreadChats and
     * getTotalUnreadChatCount; each assigns it, reads it to the end and closes it before
     * returning.
     */
    Cursor c;
    /**
     * Holds the image fetched for the latest admin notification; it is null when that download
     * fails.
     */
    Bitmap bigImage = null;
    PrefManager mprefManager;

    String action;
    String fbId;

    Bitmap profilePicture;
    String photo_url;

    String friendName;
    String friendId;

    /**
     * Called when message is received.
     *
     * @param message  Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {


        Log.d(CONTEXT_TAG, "From: " + message.getFrom());
        // Must run before the switch: case 10 stores UNREAD_CHAT_COUNT through this manager and
        // both chat notification methods read it back through the same field.
        mprefManager = new PrefManager(this);

        // Check if message contains a notification payload.
        if (message.getNotification() != null) {
            Log.d(CONTEXT_TAG, "Message Notification Body: " + message.getNotification().getBody());
        }

        // Any key absent from the map yields null in the string locals below.
        Map<String, String> data = message.getData();

        Log.i("Checkd_in_App FCM ", "New message has received...");
        String name  = data.get("name");
        String id = data.get("id");
        String photo = data.get("photo_url");
        String fb = data.get("facebbok_id");
        // A missing or non-numeric "type" makes parseInt throw NumberFormatException, so nothing
        // after this line runs for such a message.
        type = Integer.parseInt(data.get("type"));

        // Read under the key "sub_title"; type 29 shows this value, while type 15 overwrites it
        // from the key "subtitle".
        String sub = data.get("sub_title");

        Log.d("fcm"," name :"+name);
        Log.d("fcm"," id :"+id);
        Log.d("fcm"," photo :"+photo);
        Log.d("fcm"," type :"+type);






        String imgUrl;

        Log.d(TAG, "received");
        // Zeroing matters because getCounterDatas leaves these fields untouched when its cursor is
        // null or empty; without it, counts left over from the previous message would be
        // incremented and written back.
        cardCount = 0;
        friendRequestCount = 0;
        meetingRequestCount = 0;
        otherNotificationCount = 0;

        // Cases that return end handling there. Cases 1 and 21 break instead, and they, like any
        // type not listed, reach the log line after the switch.
        switch (type) {
            case 1:
                // Type 1 sends ACTION_NEW_USER to registered receivers, then posts the same
                // announcement notification as type 21, which opens PollNotification through dest
                // 7.
                Intent intent = new Intent();
                intent.setAction("ACTION_NEW_USER");
                sendBroadcast(intent);
                showNotification("New Announcement", "from Organizer", "", 7);
                break;
            case 10:
                String chat_id = data.get("chat_id");
                String friendId = data.get("id");
                String friendName = data.get("name");
                String photoUrl = data.get("photo_url");
                String chatMessage = data.get("message");
                String time = data.get("timestamp");
                // The unread lookup is keyed by the sender's "id", the same value that is stored
                // as friendId in the insert below.
                c = chatdb.getFriendChats(id);
                int friendsUnread = getUnreadChats(c);
                Log.d("chatmsg", "" + chatMessage);

                // The stored unread value is one more than the value read from column 10 for this
                // friend, so 2 becomes 3. The row is written before the total below is counted and
                // before the broadcast is sent.
                chatdb.insert_chats(mprefManager.getString(PrefConstants.USERID,""),friendId,chat_id,chatMessage,"true","OTHER",time,(friendsUnread+1),name,photoUrl);

                // The chat notification below reads the total stored here. A stored 0 shows the
                // sender's photo and opens ChatMain. Any other value shows the "New Chats" summary
                // and opens HomeActivity.
                int chatCount = getTotalUnreadChatCount(chatdb.getTotalChatCount());
                mprefManager.setInt(PrefConstants.UNREAD_CHAT_COUNT, chatCount);
                Log.d("notichatcount", "" + chatCount);

                // Android 8.0 and later need a notification channel, which showNotificationforChat
                // creates; older versions use the channel-less builder in showChatNotification.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    showNotificationforChat(name, friendId, photoUrl, chatMessage);
                } else {
                    showChatNotification(name, friendId, photoUrl, chatMessage);
                }
                Intent intent1 = new Intent();
                intent1.setAction("NEW_CHAT_ACTION");
                intent1.putExtra("chat_id",chat_id);
                intent1.putExtra("friendId",friendId);
                intent1.putExtra("friendName",friendName);
                intent1.putExtra("photoUrl",photoUrl);
                intent1.putExtra("message",chatMessage);
                intent1.putExtra("timestamp",time);

                sendBroadcast(intent1);
                return;
            case 3:
                // Each counter event follows the same order: load the stored counters, raise the
                // relevant ones, persist, then notify. For a stored row of card 2, friend requests
                // 1, meetings 0 and other 5, a connect request writes 2, 2, 0, 6.
                getCounterDatas(cb.getAllCounterDatas());
                friendRequestCount++;
                otherNotificationCount++;
                updateNotificationCounters(cardCount, friendRequestCount, meetingRequestCount, otherNotificationCount);
                // Dest 2 matches no branch in showNotification, so this notification is posted
                // without a content intent.
                showNotification("New Connect Request", name, id, 2);
                Intent intent2 = new Intent();
                intent2.setAction("ACTION_NEW_OTHER_NOTIFICATION");
                intent2.putExtra("friendId", id);
                sendBroadcast(intent2);
                Intent intent3 = new Intent();
                intent3.setAction("ACTION_NEW_CONNECT_REQUEST");
                intent3.putExtra("friendId", id);
                sendBroadcast(intent3);
                return;
            case 4:
                // Acceptance raises only the other-notification count. With other at 5, the row is
                // rewritten with 6 and the other three values unchanged.
                getCounterDatas(cb.getAllCounterDatas());
                otherNotificationCount++;
                updateNotificationCounters(cardCount, friendRequestCount, meetingRequestCount, otherNotificationCount);
                showNotification("Connection Request Accepted", name, id, 5);
                Intent intent4 = new Intent();
                intent4.setAction("ACTION_NEW_OTHER_NOTIFICATION");
                intent4.putExtra("friendId", id);
                sendBroadcast(intent4);
                return;
            case 5:
                getCounterDatas(cb.getAllCounterDatas());
                cardCount++;
                otherNotificationCount++;
                updateNotificationCounters(cardCount, friendRequestCount, meetingRequestCount, otherNotificationCount);
                // Type 5, like types 7, 8 and 23, also raises the separate total kept in Database
                // through updateNotificationCount; types 3, 4 and 6 do not.
                updateNotificationCount();
                showNotification("New Business card Received", name, id, 3);
                Intent intent5 = new Intent();
                intent5.setAction("ACTION_NEW_PUSH_CARD");
                intent5.putExtra("friendId", id);
                sendBroadcast(intent5);
                Intent intent6 = new Intent();
                intent6.setAction("ACTION_NEW_OTHER_NOTIFICATION");
                intent6.putExtra("friendId", id);
                sendBroadcast(intent6);
                return;
            case 6:
                getCounterDatas(cb.getAllCounterDatas());
                // Both the meeting and the other count rise, so meetings 0 and other 6 become 1
                // and 7. The notification opens Meetings through dest 4.
                meetingRequestCount++;
                otherNotificationCount++;
                updateNotificationCounters(cardCount, friendRequestCount, meetingRequestCount, otherNotificationCount);
                showNotification("New Meeting Request", name, id, 4);
                Intent intent7 = new Intent();
                intent7.setAction("ACTION_NEW_MEETING_REQUEST");
                intent7.putExtra("friendId", id);
                sendBroadcast(intent7);
                Intent intent10 = new Intent();
                intent10.setAction("ACTION_NEW_OTHER_NOTIFICATION");
                intent10.putExtra("friendId", id);
                sendBroadcast(intent10);
                return;

            case 7:
                getCounterDatas(cb.getAllCounterDatas());
                otherNotificationCount++;
                updateNotificationCounters(cardCount, friendRequestCount, meetingRequestCount, otherNotificationCount);
                updateNotificationCount();
                showNotification("Meeting Request Accepted", name, id, 4);
                Intent intent8 = new Intent();
                intent8.setAction("ACTION_NEW_OTHER_NOTIFICATION");
                intent8.putExtra("friendId", id);
                sendBroadcast(intent8);
                return;
            case 8:
                getCounterDatas(cb.getAllCounterDatas());
                otherNotificationCount++;
                updateNotificationCounters(cardCount, friendRequestCount, meetingRequestCount, otherNotificationCount);
                updateNotificationCount();
                showNotification("Meeting Request Rejected", name, id, 5);
                Intent intent9 = new Intent();
                intent9.setAction("ACTION_NEW_OTHER_NOTIFICATION");
                intent9.putExtra("friendId", id);
                sendBroadcast(intent9);
                return;
            case 15:
                Log.d("ADMINNOTI","SUCCESSS");

                //Admin Push Notification
                imgUrl = data.get("img_url");
                // The notification shows the title and the "subtitle" value, and the image at
                // "img_url" becomes the expanded big picture.
                String title  = data.get("title");
                String description = data.get("description");
                sub = data.get("subtitle");
                showAdminNotification(imgUrl, title, sub);
                return;

            case 16:
                //group message push
                String eventName = data.get("name");
                String id1 = data.get("id");
                // Dest 6 has no branch in showNotification either, so this notification has no
                // content intent. The broadcast carries the event id under the extra name
                // "friendId".
                showNotification("Event: New Message Received",eventName,id1,6);
                Intent intent11 = new Intent();
                intent11.setAction("ACTION_NEW_ORG_MESSAGE");
                intent11.putExtra("friendId",id1);
                sendBroadcast(intent11);
                return;

            // Unlike type 1, this case sends no ACTION_NEW_USER broadcast before posting the
            // announcement.
            case 21:
                showNotification("New Announcement", "from Organizer", "", 7);
                break;

            case 23:
                // Only the other count and the Database total rise here, and a tap opens
                // NotificationActivity through dest 5.
                getCounterDatas(cb.getAllCounterDatas());
                otherNotificationCount++;
                updateNotificationCounters(cardCount, friendRequestCount, meetingRequestCount, otherNotificationCount);
                updateNotificationCount();
                showNotification("New Request Business Card", name, id, 5);
                Intent intent13 = new Intent();
                intent13.setAction("ACTION_NEW_OTHER_NOTIFICATION");
                intent13.putExtra("friendId", id);
                sendBroadcast(intent13);
                return;

            case 29:
                // Prefixing with "" turns a missing "sub_title" into the text "null". The version
                // split matches the chat case: channel-based on Android 8.0 and later,
                // channel-less below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    showNotificationForPoll("Answer Poll | Cutting Edge","" +sub);
                } else {
                    showPollNotification("Answer Poll | Cutting Edge","" +sub);
                }
                return;
        }

        // Reached only by types 1 and 21 and by types the switch does not list.
        Log.i("ERROR", "" + type);


    }

    /**
     * Copies columns 1 to 4 of each row into the counter fields, so with several rows the last one
     * wins. A null or empty cursor leaves the fields as they were. Closes both the cursor and cb.
     */
    public void getCounterDatas(Cursor c) {
        this.c = c;
        if (this.c != null) {
            while (this.c.moveToNext()) {
                cardCount = this.c.getInt(1);
                friendRequestCount = this.c.getInt(2);
                meetingRequestCount = this.c.getInt(3);
                otherNotificationCount = this.c.getInt(4);

            }
            this.c.close();
        }
        cb.close();
    }

    /**
     * Loads the stored total into the static UserDatabases.notificationCount, adds one, then
     * clears the table and writes the new value, so a stored 4 becomes 5. If the query returns no
     * row, the static's previous value is incremented instead.
     */
    public void updateNotificationCount() {
        getNotificationCount(db.getnotificationCount());
        UserDatabases.notificationCount++;
        db.clearNotificationCount();
        db.updateNotificationCount(UserDatabases.notificationCount);
    }

    /**
     * Deletes every counter row, then writes the four values passed in, so callers must pass the
     * complete set of counts rather than increments.
     */
    public void updateNotificationCounters(int cardCount, int friendRequestCount, int meetingRequestCount, int otherNotificationCount) {
        cb.deleteAllCounterDatas();
        cb.updateCounters(cardCount, friendRequestCount, meetingRequestCount, otherNotificationCount);
    }

    /**
     * Posts a general notification with the launcher icon, default sound and the given heading and
     * text. Dest picks the activity opened on tap: 1 ChatMain (also storing friendid in
     * UserDatabases.friendId), 3 CardCollection, 4 Meetings, 5 NotificationActivity, 7
     * PollNotification, 8 HomeActivity; any other value sets no content intent.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void showNotification(String heading, String eventName, String friendid, int dest) {

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Below Android 8.0 the builder ignores the channel id, so the empty string is only ever
        // passed on those versions.
        String CHANNEL_ID = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CHANNEL_ID = createNotificationChannel(notificationManager);
        }

        NotificationCompat.Builder nm = new NotificationCompat.Builder(this, CHANNEL_ID);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        nm.setSmallIcon(R.mipmap.ic_launcher);
        nm.setTicker("New Notification");
        nm.setContentTitle(heading + "");
        nm.setSound(alarmSound);
        nm.setLargeIcon(((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap());
        nm.setContentText(eventName + "");
        nm.setAutoCancel(true);

        Intent intent = null;
        if (dest == 1) {
            UserDatabases.friendId = friendid;
            intent = new Intent(this, ChatMain.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            nm.setContentIntent(pendingIntent);
        } else if (dest == 3) {
            intent = new Intent(this, CardCollection.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            nm.setContentIntent(pendingIntent);
        } else if (dest == 4) {
            intent = new Intent(this, Meetings.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            nm.setContentIntent(pendingIntent);
        } else if (dest == 5) {
            intent = new Intent(this, NotificationActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            nm.setContentIntent(pendingIntent);
        } else if (dest == 7) {
            intent = new Intent(this, PollNotification.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            nm.setContentIntent(pendingIntent);
        } else if (dest == 8) {
            intent = new Intent(this, HomeActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            nm.setContentIntent(pendingIntent);
        }


        // A random id makes each call post a separate notification instead of replacing an earlier
        // one; only two equal random ints would replace one.
        int notificationId = new Random().nextInt();

        notificationManager.notify(notificationId, nm.build());
    }

    /**
     * Registers the high-importance channel "my_service_channelid" with private lock-screen
     * visibility and returns its id for the builder. Recreating a channel that already exists does
     * not change its importance, so it is created on every call without resetting what the system
     * already holds.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private String createNotificationChannel(NotificationManager notificationManager){
        String channelId = "my_service_channelid";
        String channelName = "Notification";
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationManager.createNotificationChannel(channel);
        return channelId;

    }

    /**
     * Chat notification for versions below Android 8.0, built without a channel. It posts under
     * the fixed id 16778, so each new chat replaces the previous chat notification.
     */
    public void showChatNotification(String heading, String friendId, String photoUrl, String message) {


        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder nm = new NotificationCompat.Builder(this);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        nm.setSmallIcon(R.mipmap.ic_launcher);
        nm.setTicker("New Chat");
        nm.setSound(alarmSound);
        nm.setAutoCancel(true);
        nm.setDefaults(Notification.DEFAULT_LIGHTS|Notification.DEFAULT_VIBRATE);
        nm.setContentTitle("New Chat from " + heading);
        nm.setContentText(Html.fromHtml(message + ""));


        // Reads the friends-with-unread total that case 10 stored just before. The title and text
        // set above are replaced in both branches below.
        int chat_count = mprefManager.getInt(PrefConstants.UNREAD_CHAT_COUNT,0);

        Log.d("photozz", "URL : " + photoUrl);
        Intent intent;
        if (chat_count == 0) {
            // Appending "" turns a null photoUrl into "null", which has no protocol.
            // getBitmapFromURL then catches the MalformedURLException and returns null, so no
            // large icon is set.
            nm.setLargeIcon(getBitmapFromURL(photoUrl+""));
            nm.setContentTitle("" + heading);
            nm.setContentText(Html.fromHtml(message + ""));
            intent = new Intent(this, ChatMain.class);

        } else {
            nm.setLargeIcon(((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap());
            nm.setContentTitle("New Chats");
            nm.setContentText("from " + chat_count + " friends");
            intent = new Intent(this, HomeActivity.class);

        }

        // The extras go on whichever activity was chosen, so ChatMain and HomeActivity both
        // receive the sender's id, name and photo.
        Bundle extras = new Bundle();
        extras.putString("friendId",friendId);
        extras.putString("friendName",heading);
        extras.putString("friendPhoto",photoUrl);

        intent.putExtras(extras);
        // CLEAR_TOP together with SINGLE_TOP reuses a running instance of the target activity,
        // delivering this intent through onNewIntent instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A random request code keeps this PendingIntent distinct from those made for earlier
        // chats, so FLAG_UPDATE_CURRENT only updates a PendingIntent that has the same code.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        nm.setContentIntent(pendingIntent);

        notificationManager.notify(16778, nm.build());
    }

    /**
     * Chat notification for Android 8.0 and later on "channel-01", with the tone from
     * R.raw.notification_tone. It makes the same count-based choice as showChatNotification, but a
     * tap opens the target through a built back stack.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void showNotificationforChat(String heading, String friendId, String photoUrl, String message) {


        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        String CHANNEL_ID = "channel-01";
        String CHANNEL_NAME = "Channel Name";

        int importance = NotificationManager.IMPORTANCE_HIGH;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }


        // An android.resource URI made of the package name and the raw resource id addresses the
        // bundled tone.
        Uri alarmSound = Uri.parse("android.resource://"
                + this.getPackageName() + "/" + R.raw.notification_tone);

        NotificationCompat.Builder nm = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(getBitmapFromURL(photoUrl + ""))
                .setSound(alarmSound)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_LIGHTS|Notification.DEFAULT_VIBRATE)
                .setContentTitle("New Chat from " + heading)
                .setContentText(Html.fromHtml(message + ""));


        int chat_count = mprefManager.getInt(PrefConstants.UNREAD_CHAT_COUNT,0);

        Log.d("photozz", "URL : " + photoUrl);
        Intent intent;
        if (chat_count == 0) {
            nm.setLargeIcon(getBitmapFromURL(photoUrl+""));
            nm.setContentTitle("" + heading);
            nm.setContentText(Html.fromHtml(message + ""));
            intent = new Intent(this, ChatMain.class);

        } else {
            nm.setLargeIcon(((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap());
            nm.setContentTitle("New Chats");
            nm.setContentText("from " + chat_count + " friends");
            intent = new Intent(this, HomeActivity.class);

        }

        Bundle extras = new Bundle();
        extras.putString("friendId",friendId);
        extras.putString("friendName",heading);
        extras.putString("friendPhoto",photoUrl);

        intent.putExtras(extras);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // TaskStackBuilder places the parent activities declared for the target beneath it, so
        // Back moves to them instead of leaving the app. With request code 0 and
        // FLAG_UPDATE_CURRENT, each later chat replaces the extras of this same PendingIntent.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Adds the Intent to the top of the stack
        stackBuilder.addNextIntentWithParentStack(intent);
// Gets a PendingIntent containing the entire back stack
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0,  PendingIntent.FLAG_UPDATE_CURRENT);
        nm.setContentIntent(pendingIntent);

        // Id 1 is also used by showAdminNotification, so on Android 8.0 and later a chat
        // notification and an admin notification replace each other.
        notificationManager.notify(1, nm.build());
    }

    /**
     * Poll notification for Android 8.0 and later on "channel-02"; a tap opens PollNotification,
     * and the fixed id 987 makes a new poll replace the previous one.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void showNotificationForPoll(String heading, String message) {

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        String CHANNEL_ID = "channel-02";
        String CHANNEL_NAME = "Channel Name2";

        int importance = NotificationManager.IMPORTANCE_HIGH;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            notificationManager.createNotificationChannel(notificationChannel);

        }

        Uri alarmSound = Uri.parse("android.resource://"
                + this.getPackageName() + "/" + R.raw.notification_tone);

        // The large icon comes from the photo_url field, not from the message data; when that
        // field is null, "null" fails to parse as a URL and no icon is set.
        NotificationCompat.Builder nm = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(getBitmapFromURL( photo_url+""))
                .setSound(alarmSound)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_LIGHTS|Notification.DEFAULT_VIBRATE)
                .setContentTitle("" + heading)
                .setContentText("" + message);

        Intent intent = new Intent(this, PollNotification.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,  intent,0);
        nm.setContentIntent(pendingIntent);

        notificationManager.notify(987, nm.build());
    }


    /**
     * Poll notification for versions below Android 8.0 with the default notification sound, posted
     * under the fixed id 16779 so each poll replaces the last one.
     */
    public void showPollNotification(String heading, String message) {

        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder nm = new NotificationCompat.Builder(this);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        nm.setSmallIcon(R.mipmap.ic_launcher);
        nm.setTicker("New Poll");
        nm.setSound(alarmSound);
        nm.setAutoCancel(true);
        nm.setDefaults(Notification.DEFAULT_LIGHTS|Notification.DEFAULT_VIBRATE);
        nm.setContentTitle("" + heading);
        nm.setContentText("" + message);

        Intent intent = new Intent(this, PollNotification.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,  intent,0);
        nm.setContentIntent(pendingIntent);

        notificationManager.notify(16779, nm.build());
    }

    /**
     * Downloads the image before building, so this method blocks for the whole HTTP request; a
     * failed download leaves bigImage null. A tap opens HomeActivity, and the notification uses id
     * 1, which the chat notification on Android 8.0 and later also uses.
     */
    public void showAdminNotification(String imgUrl, String title, String message) {

        bigImage = getBitmapfromUrl(imgUrl);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder nm = new NotificationCompat.Builder(this);

        Uri alarmSound = Uri.parse("android.resource://"
                + this.getPackageName() + "/" + R.raw.notification_tone);

        nm.setSmallIcon(R.mipmap.ic_launcher);
        nm.setTicker("New Notification");
        nm.setContentTitle("" + title);
        nm.setSound(alarmSound);
        NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
        s.bigPicture(bigImage);
        s.setBigContentTitle(title);
        nm.setStyle(s);
        nm.setLargeIcon(((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap());
        nm.setContentText("" + message);
        nm.setAutoCancel(true);

        Intent intent = new Intent(this, HomeActivity.class);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        nm.setContentIntent(pendingIntent);

        notificationManager.notify(1, nm.build());
    }

    /**
     * Opens the connection, decodes the whole response body with BitmapFactory and returns the
     * bitmap. Any exception, including a malformed URL or a network error, prints a stack trace
     * and returns null; decodeStream also yields null when the body is not an image.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {

        try {
            URL url = new URL(imageUrl);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            InputStream input = httpURLConnection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            httpURLConnection.disconnect();

            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

    /**
     * Formats the current time as 12-hour hours and minutes with an AM/PM marker in the default
     * locale, so 21:05 gives "09:05 PM".
     */
    public String getTime() {
        SimpleDateFormat mdformat = new SimpleDateFormat("hh:mm a");
        return mdformat.format(Calendar.getInstance().getTime());
    }

    /**
     * Stores column 0 of the last row in the static UserDatabases.notificationCount; with a null
     * or empty cursor the static keeps its old value. Closes the cursor and db.
     */
    public void getNotificationCount(Cursor c) {
        this.c = c;
        if (this.c != null) {
            while (this.c.moveToNext()) {
                UserDatabases.notificationCount = this.c.getInt(0);
            }
            this.c.close();
        }
        db.close();
    }

    /**
     * Returns column 10 of the last row, or 0 for a null or empty cursor, so a sender with no
     * stored chats ends up with 1 after the insert in case 10.
     */
    public int getUnreadChats(Cursor c) {
        this.c = c;
        int count = 0;
        if (this.c != null) {
            while (this.c.moveToNext()) {
                count = this.c.getInt(10);

            }
            this.c.close();
        }
        chatdb.close();
        return count;
    }

    /**
     * Counts the rows whose column 1 is above 0, that is the friends with unread chats. For
     * example, two such rows give 2.
     */
    public int getTotalUnreadChatCount(Cursor c) {

        // Rows whose column 1 is 0 or negative are skipped, and a null cursor gives 0. The cursor
        // and chatdb are both closed before the total is returned.
        this.c = c;
        int tot_count = 0;
        if (this.c != null) {
            while (this.c.moveToNext()) {
                if(this.c.getInt(1) > 0) {
                    tot_count++;
                    Log.e("Unred:",""+tot_count);
                }

            }
            this.c.close();
        }
        chatdb.close();
        return tot_count;
    }


    /**
     * Performs the same download as getBitmapfromUrl but catches only IOException, which includes
     * MalformedURLException and network errors; any runtime exception reaches the caller.
     */
    public Bitmap getBitmapFromURL(String url) {
        try {
            URL conurl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) conurl
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
