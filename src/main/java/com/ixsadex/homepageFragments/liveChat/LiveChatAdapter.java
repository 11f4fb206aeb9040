package com.ixsadex.homepageFragments.liveChat;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsadex.R;
import com.ixsadex.chatMain.ChatFriendsListDatas;
import com.ixsadex.chatMain.ChatMain;
import com.ixsadex.utility.RoundImageClass.CircularImageView;
import com.ixsadex.utility.TimeConverter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LiveChatAdapter extends RecyclerView.Adapter<LiveChatAdapter.MyViewHolder> {
    Context context;                                 //use : context
    ArrayList<ChatFriendsListDatas> chatList;        //use : all friend list
    View.OnClickListener onClickListener;            //use : on click listener layout
    View.OnLongClickListener onLongClickListener;    //use : long click listener for layout
    ChatMain chatMain;                               //use : get instance for chat main
    TimeConverter timeConverter;                     //use : time converter

    public LiveChatAdapter(Context context, ArrayList<ChatFriendsListDatas> chatList,View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
        this.context = context;                                     //getting instance
        // Keeps the fragment's list by reference; the fragment changes it and calls
        // notifyDataSetChanged, and getItemCount reads its current size.
        this.chatList = chatList;                                   //getting chat list
        this.onClickListener = onClickListener;                     //getting on Action
        this.timeConverter = new TimeConverter();                   //init
        this.onLongClickListener = onLongClickListener;             //getting on long action

    }

    @Override
    public LiveChatAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated without attaching to parent, as RecyclerView adds it itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_row,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ChatFriendsListDatas chatFrnd = chatList.get(position);     //getting chat friend details
        //set user Name
        holder.fullName.setText(chatFrnd.getFname());     //set name
        //set user last Message
        holder.chat_lastMessage.setText(Html.fromHtml(chatFrnd.getMessage()));    //set message
        //set time
        holder.time.setText(timeConverter.getDateInMillis(chatFrnd.getLastChatTime(),"dd-MM-yyyy HH:mm:ss")); //set time
        //set chat count layout
        int chatCount = chatFrnd.getChatCount();
        // Only a positive count shows the badge; zero or a negative count hides it.
        if(chatCount>0){
            holder.unreadLayout.setVisibility(View.VISIBLE); //visible
            holder.unreadCount.setText(""+chatCount); //set count
        }else {
            holder.unreadLayout.setVisibility(View.GONE); //gone
        }
        //set propic
        String pic  =  ""+chatFrnd.getPhotoUrl();
        if(pic.equals("")||pic.equals("null")){  //if no image set default image
            // Both branches resize to 200x200 so the default and loaded pictures have the same
            // size in the circular view.
            Picasso.get().load(R.drawable.user_profile).resize(200,200).into(holder.proPic);
        }else   {   //set uploaded image
            Picasso.get().load(pic).resize(200,200).into(holder.proPic);

        }
        //set tag
        Bundle sendBundle = new Bundle();
        sendBundle.putString("friendId",chatFrnd.getFriendId());
        sendBundle.putString("friendName",chatFrnd.getFname());
        holder.chatClickLayout.setTag(sendBundle);
        //set long click listener
        holder.chatClickLayout.setOnLongClickListener(onLongClickListener);
        //set on click listener
        Bundle bundle = new Bundle();
        bundle.putString("friendId",chatFrnd.getFriendId());
        bundle.putString("friendName",chatFrnd.getFname());
        bundle.putString("friendPhoto",chatFrnd.getPhotoUrl());
        // This tag replaces the one set above; both click handlers read this Bundle, which carries
        // the same id and name plus the photo URL.
        holder.chatClickLayout.setTag(bundle);  //tag for layout -details for click
        holder.chatClickLayout.setOnClickListener(onClickListener); //set on click listener

    }

    @Override
    public int getItemCount() {
        return chatList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        CircularImageView proPic;                                    //use :top left-pro pic show
        TextView fullName;                                           //use : name show
        TextView chat_lastMessage;                                   //use : last message show
        TextView unreadCount;                                        //use : unread count
        TextView time;                                               //use : last mess time
        LinearLayout unreadLayout;                                   //use : unread area
        LinearLayout chatClickLayout;                                //use : layout for click action id +name

        public MyViewHolder(View itemView) {
            super(itemView);

            proPic = (CircularImageView) itemView.findViewById(R.id.chat_list_propic);  //init
            fullName = (TextView) itemView.findViewById(R.id.chat_user_name);           //init
            time = (TextView) itemView.findViewById(R.id.chat_user_time);               //init
            chat_lastMessage = (TextView) itemView.findViewById(R.id.chat_last_message);//init
            unreadLayout = (LinearLayout) itemView.findViewById(R.id.chat_unread_notification); //init
            chatClickLayout = (LinearLayout) itemView.findViewById(R.id.chat_friend_layout);//init
            unreadCount = (TextView) itemView.findViewById(R.id.chat_unread_count);     //init

        }
    }
}
