/*
 * Turns each entry of the activity's shared message list into a chat_bubble_row view and styles it
 * by sender flag: "OTHER" on the left in grey, "ME" on the right in blue with a sent or pending
 * icon, and "CARD_SENT" centered. The adapter only reads the list and reflects the activity's
 * changes after notifyDataSetChanged. For own messages whose status is "false", it tags the error
 * view with a Bundle of chat id and message and attaches the activity's click listener, so the
 * activity can resend.
 */
package com.ixsadex.chatMain;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsadex.R;
import com.ixsadex.utility.TimeConverter;

import java.util.ArrayList;

public class ChatSingleAdapter extends RecyclerView.Adapter<ChatSingleAdapter.MyViewHolder> {
    Context context;
    ArrayList<ChatSingleDatas> al;
    TimeConverter timeConverter;
    View.OnClickListener onClickListener;
    
    public ChatSingleAdapter( Context context, ArrayList<ChatSingleDatas> al,View.OnClickListener onClickListener) {
        this.context=context;
        // Keeps a reference to the caller's list rather than a copy, which is why the activity's
        // changes appear.
        this.al=al;
        timeConverter=new TimeConverter();
        this.onClickListener=onClickListener;

    }

    @Override
    public ChatSingleAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_bubble_row, parent, false);
        return new MyViewHolder(view);
    
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(ChatSingleAdapter.MyViewHolder holder, int position) {


        ChatSingleDatas chatSingleDatas=al.get(position);

        String chatMessage=chatSingleDatas.getMessage();
        String chat_Time=chatSingleDatas.getTime();
        // Row times are parsed with the same "dd-MM-yyyy HH:mm:ss" pattern ChatMain uses when
        // storing sent messages.
        String chatSentTime=timeConverter.getDateInMillis(chat_Time,"dd-MM-yyyy HH:mm:ss");

        // Holders are never recycled, so a view styled for one flag is not reused for another and
        // the branches below need not undo each other's settings.
        holder.setIsRecyclable(false);
        // Renders the "<br />" tags that ChatMain inserted for line breaks.
        holder.message_body.setText(Html.fromHtml(chatMessage));
        holder.message_time.setText(chatSentTime);

        String chatFlagType=chatSingleDatas.getSendFlag();

        // The flag must be non-null; any value other than the three handled leaves the inflated
        // layout as it is.
        if(chatFlagType.equals("OTHER")) {

            holder.chatSendIcon.setVisibility(View.GONE);
            holder.chatErrorLeft.setVisibility(View.GONE);
            holder.chat_left_bubble.setVisibility(View.GONE);
            holder.chat_right_bubble.setVisibility(View.VISIBLE);
            holder.chat_bubble_position.setGravity(Gravity.LEFT);
            holder.message_body.setTextColor(Color.parseColor("#000000"));
            holder.message_time.setTextColor(Color.parseColor("#000000"));
            holder.message_body_card.setBackgroundColor(Color.parseColor("#e6ebef"));


        }
        else if(chatFlagType.equals("ME"))
        {

            holder.chatSendIcon.setVisibility(View.VISIBLE);
            holder.chat_left_bubble.setVisibility(View.VISIBLE);
            holder.chat_right_bubble.setVisibility(View.GONE);
            holder.chat_bubble_position.setGravity(Gravity.RIGHT);
            holder.message_body.setTextColor(Color.parseColor("#ffffff"));
            holder.message_time.setTextColor(Color.parseColor("#ffffff"));
            holder.message_body_card.setBackgroundColor(Color.parseColor("#54a5f6"));

            // Only "ME" rows check the send status, which ChatMain sets for every row it creates
            // with that flag.
            if(chatSingleDatas.getSendStatus().equals("false"))
            {
                holder.chatErrorLeft.setVisibility(View.VISIBLE);
                Bundle bundle_holder=new Bundle();
                bundle_holder.putString("chatId",chatSingleDatas.getChatId());
                bundle_holder.putString("message",chatSingleDatas.getMessage());
                holder.chatErrorLeft.setTag(bundle_holder);
                // A tap reaches ChatMain.onClick, which recognises it by the chat_error_left id
                // and reads the Bundle from the tag.
                holder.chatErrorLeft.setOnClickListener(onClickListener);
                holder.chatSendIcon.setImageResource(R.drawable.ic_access_time_white_24dp);

            }
            else {
                holder.chatErrorLeft.setVisibility(View.GONE);
                holder.chatSendIcon.setImageResource(R.drawable.ic_done_white_18dp);

            }

        }

        else if(chatFlagType.equals("CARD_SENT"))
        {
            holder.chat_left_bubble.setVisibility(View.VISIBLE);
            holder.chat_right_bubble.setVisibility(View.GONE);
            holder.chat_bubble_position.setGravity(Gravity.CENTER);
            holder.message_body.setTextColor(Color.parseColor("#ffffff"));
            holder.message_time.setTextColor(Color.parseColor("#ffffff"));
        }
        
        
    }
    
    @Override
    public int getItemCount() {
        return al.size();

    }

    /**
     * Looks up each bubble's views once when the row is inflated, so binding only changes their
     * content and visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout chatErrorLeft,chat_bubble_position,chat_left_bubble,chat_right_bubble,message_body_card;
        TextView message_body, message_time;
        ImageView chatSendIcon;

        public MyViewHolder(View view) {
            super(view);
            message_body_card=(LinearLayout)view.findViewById(R.id.chat_bubble_bgcolor_layout);
            message_body = (TextView) view.findViewById(R.id.chat_message_body);
            message_time = (TextView) view.findViewById(R.id.chat_message_time);
            chat_left_bubble=(LinearLayout)view.findViewById(R.id.chat_left_bubbles);
            chat_right_bubble=(LinearLayout)view.findViewById(R.id.chat_right_bubble);
            chat_bubble_position=(LinearLayout)view.findViewById(R.id.chat_bubble_position_layout);
            chatErrorLeft=(LinearLayout)view.findViewById(R.id.chat_error_left);
            chatSendIcon=(ImageView)view.findViewById(R.id.chat_message_sendIcon);
        }
    }
}
