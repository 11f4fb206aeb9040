/*
 * Shows a one-to-one chat with the friend named in the launch extras, filling a RecyclerView from
 * the local ChatDatabase and appending rows as messages are sent or broadcast in. Sending stores
 * the message with status "true" and shows it at once, then a Retrofit callback rewrites the
 * stored status as "true" or "false" and rebuilds the whole list from the database. The list `al`
 * is shared with ChatSingleAdapter, which routes taps on a failed message's error view back
 * through onClick so the message can be resent. onCreate must call initiliaseViews first, because
 * it creates the list, adapter and database helper and reads the friend's id that every later step
 * uses. Other controls open the meeting screen and the friend's profile dialog, and push a
 * business card through a button the server lookup enables only when no card was sent.
 */
package com.ixsadex.chatMain;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsadex.R;
import com.ixsadex.databases.ChatDatabase;
import com.ixsadex.networks.entities.SendChat;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.profile.meetings.ProfileViewFragment;
import com.ixsadex.setMeeting.SetMeeting;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;
import com.ixsadex.utility.InternetConnectivity;
import com.ixsadex.utility.LinearLayoutThatDetectsSoftKeyboard;
import com.ixsadex.utility.RoundImageClass.CircularImageView;
import com.ixsadex.utility.TimeConverter;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick serves every button plus the adapter's retry views, which it tells apart by view id;
 * the other two interfaces deliver keyboard visibility and connectivity changes.
 */
public class ChatMain extends AppCompatActivity implements View.OnClickListener,
        LinearLayoutThatDetectsSoftKeyboard.Listener ,
        InternetConnectivity.NetworkStateChangedListener{

    RecyclerView rv;
    ArrayList<ChatSingleDatas> al;
    EditText chat_editext;

    ChatSingleAdapter ma;
    LinearLayout send_button;
    ChatDatabase chatdb;
    TimeConverter timeConverter;
    Cursor c;
    String CHAT_ID=UUID.randomUUID().toString();
    String SFriendName,SFriendId,SFriendPhoto,SFriendMob="";
    TextView friendName;
    PrefManager prefManager;
    LinearLayout backBtn;
    LinearLayout meetingButton,usernameHeader;
    LinearLayout networkErrorLayout,chat_connected_layout,chat_nonconnected_layout;
    ProgressDialog progressDialog;
    CircularImageView propic;
    String sConnectStatus="1";
    LinearLayout pushCardButton;
    String fbId="";
    String pushCardStatus="0";
    private ChatFriendsListDatas mChatFriendsListDatas = null;
    public static final String MESSAGE_HANDLER = "1000";
    InternetConnectivity internetConnectivity;
    private IntentFilter inf;
    private BroadcastReceiver br;
    /**
     * Decides the result code on back: it starts false in initiliaseViews and becomes true once
     * unread messages are cleared or a message is sent.
     */
    Boolean isNewCHatDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_main);
        inf=new IntentFilter();

        // Handles "NEW_CHAT_ACTION" broadcasts while the screen is in the foreground; the row is
        // only added to the in-memory list, not written to the database by this code.
        br=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if(intent.getAction().equals("NEW_CHAT_ACTION"))
                {
                    String friendId=intent.getStringExtra("friendId");
                    String message=intent.getStringExtra("message");
                    String timestamp=intent.getStringExtra("timestamp");
                    // Only messages from the friend this screen was opened for are appended;
                    // broadcasts about other friends are ignored here.
                    if(friendId.equals(SFriendId))
                    {
                        ChatSingleDatas chatSingleDatas=new ChatSingleDatas();
                        chatSingleDatas.setMessage(""+message);
                        chatSingleDatas.setSendFlag("OTHER");
                        chatSingleDatas.setTime(timestamp);
                        al.add(chatSingleDatas);
                        ma.notifyDataSetChanged();
                        scrollToBottom();
                    }
                }
            }
        };
        // Has to run before the lines below, since they use chatdb, al, ma and SFriendId, which it
        // creates or reads.
        initiliaseViews();

        LinearLayoutThatDetectsSoftKeyboard mainLayout = (LinearLayoutThatDetectsSoftKeyboard) findViewById(R.id.chat_main_layout);
        mainLayout.setListener(this);

        clearNotifications();

        addTextWatcher();

        getBundleInfo();
        // Each database helper call consumes and closes its own cursor, so the unread check below
        // queries again instead of reusing this one.
        getAllChats(chatdb.getFriendChats(SFriendId));
        getCardSentStatus(SFriendId);

        // A non-zero unread count resets the friend's stored count and marks the screen to return
        // RESULT_OK, so the caller can refresh.
        if(getUnreadChats(chatdb.getFriendChats(SFriendId))>0)
        {
            chatdb.emptyChatCount(SFriendId);
            isNewCHatDone=true;
        }

        setChatListener();


        send_button.setOnClickListener(this);
        meetingButton.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        usernameHeader.setOnClickListener(this);

    }

    /**
     * Reads an optional serialized friend entry; missing extras or a missing "user_info" key leave
     * the field null.
     */
    private void getBundleInfo() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("user_info")) {

                mChatFriendsListDatas = (ChatFriendsListDatas) extras.get("user_info");

            }
        }
    }

    /**
     * Rebuilds the list from the friend's chat rows, reading column 5 as the chat id, 6 as the
     * message, 7 as the send status, 8 as the sender flag and 9 as the time. The list is cleared
     * first, so repeated calls after every send response never duplicate rows; a null cursor
     * leaves it empty. The cursor and the database are both closed afterwards.
     */
    public void getAllChats( Cursor c)
    {
        this.c=c;
        al.clear();
        if(this.c!=null)
        {
            while(this.c.moveToNext())
            {
                ChatSingleDatas chatSingleDatas=new ChatSingleDatas();
                chatSingleDatas.setMessage(this.c.getString(6));
                chatSingleDatas.setSendFlag(this.c.getString(8));
                chatSingleDatas.setTime(this.c.getString(9));
                chatSingleDatas.setSendStatus(this.c.getString(7));
                chatSingleDatas.setChatId(this.c.getString(5));
                al.add(chatSingleDatas);
                ma.notifyDataSetChanged();
            }
            this.c.close();
        }
        scrollToBottom();
        chatdb.close();
    }

    /**
     * Returns 0 when the cursor is null or has no rows; the cursor and the database are closed
     * either way.
     */
    public int getUnreadChats( Cursor c)
    {
        this.c=c;
        int unreadCount=0;

        // column 10 holds the unread count; the last row's value is used
        if(this.c!=null)
        {
            while(this.c.moveToNext())
            {
                unreadCount=this.c.getInt(10);
            }
            this.c.close();
        }

        chatdb.close();
        return unreadCount;
    }
    /**
     * Formats the current local time as hours, minutes and AM/PM, so 15:07 becomes "03:07 PM"; it
     * is used only for the card-sent row.
     */
    public String getTime()
    {
        SimpleDateFormat mdformat = new SimpleDateFormat("hh:mm a");
        Calendar c = Calendar.getInstance();
        return mdformat.format(c.getTime());
    }

    public void initiliaseViews()
    {
        prefManager=new PrefManager(this);
        al=new ArrayList<ChatSingleDatas>();
        isNewCHatDone =false;
        this.timeConverter=new TimeConverter();
        rv=(RecyclerView)findViewById(R.id.chat_main_chat_message_list);
        // The adapter receives this same list instance, so adding to al and then calling
        // notifyDataSetChanged updates the screen; the activity is also its click listener for
        // retry taps.
        ma=new ChatSingleAdapter(ChatMain.this,al,this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        // Reports connectivity through onNetworkCHanged and is unregistered in onDestroy.
        internetConnectivity=new InternetConnectivity(this,this);
        internetConnectivity.registerInternetReceiver();
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(ma);
        // The launch intent must carry extras including "friendPhoto", because the photo string is
        // compared with equals below.
        Bundle bundle=getIntent().getExtras();
        SFriendId=bundle.getString("friendId");
        SFriendName=bundle.getString("friendName");
        SFriendPhoto=bundle.getString("friendPhoto");
        Log.d("fidz",""+SFriendName);
        chatdb=new ChatDatabase(ChatMain.this);
        backBtn=(LinearLayout)findViewById(R.id.chat_main_backbtn);
        chat_editext=(EditText)findViewById(R.id.chat_message_edittext);
        send_button=(LinearLayout)findViewById(R.id.chat_send_button);
        friendName=(TextView)findViewById(R.id.chat_friend_name);
        friendName.setText(SFriendName);
        usernameHeader=(LinearLayout)findViewById(R.id.chat_main_username_header);
        networkErrorLayout=(LinearLayout)findViewById(R.id.chat_main_network_error);
        chat_connected_layout=(LinearLayout)findViewById(R.id.chat_main_editext_connected);
        chat_nonconnected_layout=(LinearLayout)findViewById(R.id.chat_main_editext_nonconnected);
        propic=(CircularImageView)findViewById(R.id.chat_main_propic);
        // An empty photo or the literal text "null" falls back to the bundled placeholder; either
        // image is resized to 200x200.
        if(SFriendPhoto.equals("")||SFriendPhoto.equals("null"))
        {
            Picasso.get().load(R.drawable.user_profile).resize(200,200).into(propic);
        }
        else {
            Picasso.get().load(SFriendPhoto).resize(200,200).into(propic);
        }
        meetingButton=(LinearLayout)findViewById(R.id.chat_meeting_button);
        pushCardButton=(LinearLayout)findViewById(R.id.chat_pushCard_button);
        progressDialog=new ProgressDialog(this);



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(internetConnectivity!=null)
        {
            internetConnectivity.unRegisterReciever();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered only while the screen is resumed and is unregistered again in
        // onPause.
        inf.addAction("NEW_CHAT_ACTION");
        registerReceiver(br,inf);
        // Opening the chat resets the stored overall unread counter to zero.
        prefManager.setInt(PrefConstants.UNREAD_CHAT_COUNT,0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(br);
    }

    @Override
    public void onClick(View v) {
        if(v==send_button)
        {
            // Trims first, so leading and trailing line breaks are dropped, then turns inner
            // breaks into "<br />" for the adapter's Html.fromHtml; for example "hi\nthere\n"
            // becomes "hi<br />there".
            String chat_message=chat_editext.getText().toString().trim().replaceAll("(\r\n|\n)", "<br />");

            if (chat_message.length() > 0) {

                // The friend id followed by a random UUID gives a key that is stored locally and
                // sent to the server, so the response can update this exact row's status.
                String chatId=SFriendId+UUID.randomUUID().toString();

                // The call is enqueued before the row is inserted; Retrofit delivers the callback
                // on the main thread after this handler returns, so updateSendStatus always finds
                // the row.
                sendChat(chat_message,chatId);

                // Stored optimistically as sent ("true") with sender flag "ME" and an unread count
                // of 0.
                chatdb.insert_chats(prefManager.getString(PrefConstants.USERID,""),SFriendId,chatId,chat_message,
                        "true","ME", timeConverter.getCurrentTime("dd-MM-yyyy HH:mm:ss"),0,SFriendName,SFriendPhoto);
                ChatSingleDatas chatSingleDatas=new ChatSingleDatas();
                chatSingleDatas.setMessage(""+chat_message);
                chatSingleDatas.setSendFlag("ME");
                chatSingleDatas.setChatId(chatId);
                chatSingleDatas.setSendStatus("true");
                chatSingleDatas.setTime(timeConverter.getCurrentTime("dd-MM-yyyy HH:mm:ss"));
                al.add(chatSingleDatas);
                ma.notifyDataSetChanged();
                isNewCHatDone=true;
                scrollToBottom();
                chat_editext.setText("");
            }
        }

        else if(v==meetingButton)
        {
            Intent setMeetingIntent=new Intent(ChatMain.this,SetMeeting.class);
            setMeetingIntent.putExtra("friend_id",SFriendId);
            startActivity(setMeetingIntent);
        }

        else if(v==backBtn)
        {

            Intent intent = new Intent();
            // RESULT_OK tells the caller that chats were sent or read here; onBackPressed applies
            // the same rule.
            if (isNewCHatDone) {
                setResult(RESULT_OK, intent);
            }
            else {
                setResult(RESULT_CANCELED, intent);
            }
            finish();

        }
        else if(v==usernameHeader)
        {
            ProfileViewFragment profileViewFragment=new ProfileViewFragment();
            Bundle bundle=new Bundle();
            bundle.putString("userid",SFriendId);
            profileViewFragment.setArguments(bundle);
            profileViewFragment.setCancelable(true);
            profileViewFragment.show(getSupportFragmentManager(),"f");
        }
        else if(v.getId()==R.id.chat_error_left)
        {
            // The adapter put the failed row's chat id and message in the tag; resending with the
            // same id updates the existing row rather than inserting a new one.
            Bundle bundle_holder=(Bundle)v.getTag();
            String chatId=bundle_holder.getString("chatId");
            String message=bundle_holder.getString("message");
            sendChat(message,chatId);
        }


    }

    private void sendChat(String message,String chatId) {

        // Posts the message with its chat id, the current user's id from preferences and the
        // friend's id.
        Call<SendChat> sendChatCall= RetrofitApiManager.getSec().create(RetrofitApiServices.class).sendChat("YOUR_API_KEY",
                "YOUR_API_SECRET",chatId,prefManager.getString(PrefConstants.USERID,""),SFriendId,message);

        sendChatCall.enqueue(new Callback<SendChat>() {
            @Override
            public void onResponse(Call<SendChat> call, Response<SendChat> response) {
                // A response without a body is handled as a failure, so the row is marked "false"
                // and shows the retry view.
                if(response.body()==null)
                {
                    onFailure(call,null);
                    return;
                }
                chatdb.updateSendStatus(chatId,"true");
                Log.d("chatresponse","message"+response.body().getMessage()+" status :"+response.body().getStatus());
                // Reloading from the database makes the list show the updated send status.
                getAllChats(chatdb.getFriendChats(SFriendId));
            }

            @Override
            public void onFailure(Call<SendChat> call, Throwable t) {
                chatdb.updateSendStatus(chatId,"false");
                getAllChats(chatdb.getFriendChats(SFriendId));
            }
        });
    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        if (isNewCHatDone) {
            setResult(RESULT_OK, intent);
        }
        else {
            setResult(RESULT_CANCELED, intent);
        }
        finish();


    }

    /**
     * Ok calls pushCard and immediately appends a "CARD_SENT" row without waiting for the server;
     * the row lives only in the in-memory list, so it stays until getAllChats next rebuilds the
     * list from the database.
     */
    private AlertDialog SendCardAlert(final String friendId)
    {
        return new AlertDialog.Builder(ChatMain.this)
                .setTitle("Share Business Card ?")
                .setMessage("Do you want to share your Business card?")
                .setIcon(R.drawable.drawer_card)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                pushCard(friendId);
                                // Dims the button but leaves it enabled; only a successful
                                // pushCard response disables it.
                                pushCardButton.setAlpha(0.5f);
                                ChatSingleDatas chatSingleDatas=new ChatSingleDatas();
                                chatSingleDatas.setMessage("Push Card Sent");
                                chatSingleDatas.setSendFlag("CARD_SENT");
                                chatSingleDatas.setTime(getTime());
                                al.add(chatSingleDatas);
                                ma.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton("cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .create();
    }
    /**
     * Scrolls to the newest row; it is called after list changes and whenever the soft keyboard
     * appears.
     */
    public void scrollToBottom()
    {
        rv.scrollToPosition((al.size()-1));
    }

    /**
     * The send button is enabled and fully opaque only while the text has non-blank content;
     * whitespace alone dims and disables it.
     */
    private void addTextWatcher() {

        chat_editext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {   }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if(s.toString().trim().length() > 0)
                {
                    send_button.setAlpha(1.0f);
                    send_button.setEnabled(true);
                    send_button.setClickable(true);
                } else
                {
                    send_button.setAlpha(0.5f);
                    send_button.setEnabled(false);
                    send_button.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    /**
     * Asks the server whether a card was already sent to this friend: a cardSent value of 0
     * enables the button and attaches the confirmation dialog, while any other value or missing
     * data disables it. A failed request leaves the button as the layout defines it.
     */
    private void getCardSentStatus(String friendId)
    {
        Call<GetPeopleAroundSingleEntity> getPeopleAroundSingleEntityCall=RetrofitApiManager.getSec().create(RetrofitApiServices.class).
                getPeopleAroundSingle("YOUR_API_SECRET",prefManager.getString(PrefConstants.USERID,""),friendId);

        getPeopleAroundSingleEntityCall.enqueue(new Callback<GetPeopleAroundSingleEntity>() {
            @Override
            public void onResponse(Call<GetPeopleAroundSingleEntity> call, Response<GetPeopleAroundSingleEntity> response) {

                if(response.body()!=null && response.body().getData()!=null)
                {
                    if(response.body().getData().getCardSent()==0)
                    {
                        pushCardButton.setAlpha(1);
                        pushCardButton.setClickable(true);
                        pushCardButton.setEnabled(true);
                        pushCardButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SendCardAlert(SFriendId).show();
                            }
                        });
                    }
                    else {
                        pushCardButton.setClickable(false);
                        pushCardButton.setEnabled(false);
                        pushCardButton.setAlpha(0.5f);
                    }
                }
                else {
                    pushCardButton.setClickable(false);
                    pushCardButton.setEnabled(false);
                    pushCardButton.setAlpha(0.5f);
                }

            }

            @Override
            public void onFailure(Call<GetPeopleAroundSingleEntity> call, Throwable t) {

            }
        });
    }

    /**
     * On success the button is disabled; a missing body or a failure only shows a toast, leaving
     * the button dimmed but still enabled from the dialog handler.
     */
    private void pushCard(String friendId) {
        Call<SendChat> pushCardCall= RetrofitApiManager.getSec().create(RetrofitApiServices.class).pushCard("YOUR_API_KEY",
                "YOUR_API_SECRET",prefManager.getString(PrefConstants.USERID,""),friendId);
        pushCardCall.enqueue(new Callback<SendChat>() {
            @Override
            public void onResponse(Call<SendChat> call, Response<SendChat> response) {
                if(response.body()==null)
                {
                    onFailure(call,null);
                    return;
                }
                pushCardButton.setClickable(false);
                pushCardButton.setEnabled(false);
                pushCardButton.setAlpha(0.5f);
            }

            @Override
            public void onFailure(Call<SendChat> call, Throwable t) {
                Toast.makeText(ChatMain.this,"Something went wrong. Retry Later",Toast.LENGTH_SHORT).show();
             }
        });

    }

    /**
     * Cancels the notifications with these two ids, so opening the chat clears them.
     */
    private void clearNotifications()
    {
        NotificationManager notifManager= (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        notifManager.cancel(16778);
        notifManager.cancel(1);

    }

    @Override
    public void onSoftKeyboardShown(boolean isShowing) {

        // Keeps the newest message in view above the keyboard.
        if(isShowing==true)
        {
            scrollToBottom();
        }

    }

    @Override
    public void onNetworkCHanged(Boolean isConnected) {

        // The error banner is shown exactly while the connection is reported as down.
        if(isConnected==true)
        {
            networkErrorLayout.setVisibility(View.GONE);
        }
        else {
            networkErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A second watcher that only logs whether the text contains a newline; it runs alongside the
     * one from addTextWatcher.
     */
    private void setChatListener() {

        chat_editext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(-1 != s.toString().indexOf("\n"))
                {
                    Log.d("newline","true");
                }
                else
                {
                    Log.d("newline","false");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
