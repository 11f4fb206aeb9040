package com.ixsadex.homepageFragments.liveChat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixsadex.HomeActivity;
import com.ixsadex.R;
import com.ixsadex.chatMain.ChatFriendsListDatas;
import com.ixsadex.chatMain.ChatMain;
import com.ixsadex.databases.ChatDatabase;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;
import com.ixsadex.signUp.SignUp;

import java.util.ArrayList;

/**
 * Fragment showing the list of live chats, or a sign in view when no user is logged in.
 */

public class ChatFragment extends Fragment implements View.OnClickListener,View.OnLongClickListener {

    private LinearLayout addBtn;                //use : chat people layout

    private LinearLayout signInLayout;          //use : sign in layout
    private Button signIn;                      //use : sign in

    private LinearLayout loggedInLayout;        //use : layout when logged in
    private LinearLayout chatEmptyView;         //use : chat empty
    private LinearLayout chatListView;          //use : chat list view
    private RecyclerView rvChatList;            //use : chat list

    private PrefManager prefManager;            //use : shared pref manager
    ArrayList<ChatFriendsListDatas> chatList;    //use : chat list
    LiveChatAdapter chatAdapter;                //use : chat adapter
    Cursor c;                                   //use : cursor
    ChatDatabase chatdb;                        //use : chat Database
    private HomeActivity mHomeActivity;         //use : home Activity

    /**
     * Request code for ChatMain, matched in onActivityResult to reload the list on return.
     */
    int ACTIVITY_CHATUPDATE = 565;              //use : int val forChat Update

    private IntentFilter inf = new IntentFilter();    //use : inf for receiver
    private BroadcastReceiver br = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents with this exact action reload the list.
            if(intent.getAction().equals("NEW_CHAT_ACTION")){
                getAllChats(chatdb.getChatList());
            }
        }
    };


    //initialise views
    private void initialiseViews(View view){
        prefManager = new PrefManager(getActivity());       //get instance
        // This same list instance is handed to LiveChatAdapter, so getAllChats must fill it in
        // place rather than replace it.
        chatList = new ArrayList<>();                       //init
        chatdb = new ChatDatabase(getActivity());           //init
        mHomeActivity = (HomeActivity) getActivity();       //init

        addBtn = (LinearLayout) view.findViewById(R.id.add_chat_people);
        //on click listener
        addBtn.setOnClickListener(this);

        signInLayout = (LinearLayout) view.findViewById(R.id.chat_sign_in_view);    //init
        signIn = (Button) view.findViewById(R.id.chat_sign_in_btn);                 //init
        loggedInLayout = (LinearLayout) view.findViewById(R.id.chat_signed_in_layout);  //init
        chatEmptyView = (LinearLayout) view.findViewById(R.id.chat_list_empty_layout);  //init
        chatListView = (LinearLayout) view.findViewById(R.id.chat_list);                //init
        rvChatList = (RecyclerView) view.findViewById(R.id.chat_rv);                    //init

        //on click listener
        signIn.setOnClickListener(this);

        //chat adapter init
        chatAdapter = new LiveChatAdapter(getContext(),chatList,this,this);  //init
        //layoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());    //init
        rvChatList.setLayoutManager(linearLayoutManager);                               //set layout mgr
        rvChatList.setAdapter(chatAdapter);                                             //set adapter

    }

    //get chat lists
    public void  getAllChats(Cursor cursor){
        c = cursor;     //get cursor

        //from cursor
        chatList.clear();
        // A null cursor leaves the list cleared, so the empty view is shown below.
        if(c!=null){
            while(c.moveToNext()){
                ChatFriendsListDatas ch = new ChatFriendsListDatas();   //init
                // Columns are read by position, so this relies on the column order of the cursor
                // from getChatList; positions 0, 4 and 6 are never read.
                ch.setFriendId(c.getString(1));
                ch.setFname(c.getString(2));
                ch.setPhotoUrl(c.getString(3));
                ch.setMessage(c.getString(5));
                ch.setLastChatTime(c.getString(7));
                ch.setChatCount(c.getInt(8));

                //add to list
                chatList.add(ch);
                chatAdapter.notifyDataSetChanged();     //notify adapter

            }
            c.close();
        }
        // Exactly one of the two views is visible: the list when rows exist, the empty view
        // otherwise.
        if(chatList.size()>0){
            chatEmptyView.setVisibility(View.GONE);
            chatListView.setVisibility(View.VISIBLE);
        }else {
            chatAdapter.notifyDataSetChanged(); //after removing all items-> notify list, else it shows old list
            chatEmptyView.setVisibility(View.VISIBLE);
            chatListView.setVisibility(View.GONE);
        }
        // Every caller passes a cursor just fetched from chatdb.getChatList(), and the database is
        // closed once the rows have been copied into chatList.
        chatdb.close();
    }

    public ChatFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_chat, container, false);    //init view
        initialiseViews(view);  //init all views

        //set layout on the basis of login status
        if(!prefManager.getString(PrefConstants.USERID,"").equals("")){
            // A non-empty USERID means signed in; only then is the chat list loaded from the
            // database.
            signInLayout.setVisibility(View.GONE);
            loggedInLayout.setVisibility(View.VISIBLE);
            addBtn.setVisibility(View.VISIBLE);

            getAllChats(chatdb.getChatList());  //get chat list

        }else {
            // Signed-out users see only the sign in view, and no chat data is read.
            signInLayout.setVisibility(View.VISIBLE);
            loggedInLayout.setVisibility(View.GONE);
            addBtn.setVisibility(View.GONE);
        }


        return view;
    }


    @Override
    public void onClick(View v) {
        if(v==addBtn){  //clicked on add btn
            //change to add my chat friends fragment
            mHomeActivity.change();
        }else if(v==signIn){    //clicked on sign in
            Intent intent = new Intent(getActivity(),SignUp.class);
            startActivity(intent);
        }else if(v.getId()==R.id.chat_friend_layout){
            Bundle bundle = (Bundle) v.getTag();
            Intent intent = new Intent(getActivity(),ChatMain.class);
            intent.putExtra("friendId",bundle.getString("friendId"));
            intent.putExtra("friendName",bundle.getString("friendName"));
            intent.putExtra("friendPhoto",bundle.getString("friendPhoto"));
            startActivityForResult(intent,ACTIVITY_CHATUPDATE);  //update chat if any open list when press back
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        //register broadcaster
        inf.addAction("NEW_CHAT_ACTION");  //add action for chatlist refresh
        // Registered here and unregistered in onPause, so broadcast refreshes happen only while
        // the fragment is resumed.
        getActivity().registerReceiver(br,inf);
    }

    @Override
    public void onPause() {
        super.onPause();

        //unregister
        getActivity().unregisterReceiver(br);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode==Activity.RESULT_OK){  //RESULT OK
            // Only a RESULT_OK return with this request code reloads the list; any other result
            // keeps the current rows.
            if(requestCode==ACTIVITY_CHATUPDATE) getAllChats(chatdb.getChatList()); //get chat list if any update in chat inside
        }
    }

        //alert to delete friend from list
    private AlertDialog alertDelete(String friendName, final String friendId){
        // friendId is final so the positive button's listener can read it when pressed.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getContext())
                .setMessage("Delete Chat with "+friendName+" ?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //delete
                        chatdb.deleteChat(friendId);                    //delete from db
                        // Reloading after the delete rebuilds chatList from the database so the
                        // removed chat disappears from the view.
                        getAllChats(chatdb.getChatList());             //fetch all chat
                        dialog.dismiss();                              //dismiss dialog
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();                       //dismiss dialog
                    }
                });
        return alertDialogBuilder.create();
    }


    @Override
    public boolean onLongClick(View v) {
        if(v.getId() == R.id.chat_friend_layout){
            Bundle bundle = (Bundle) v.getTag();
            String  friendId = bundle.getString("friendId");
            String friendName = bundle.getString("friendName");
            alertDelete(friendName,friendId).show();    //show alert dialog
        }
        // Returning true consumes the long press, so the row's click listener does not also open
        // the chat.
        return true;
    }
}
