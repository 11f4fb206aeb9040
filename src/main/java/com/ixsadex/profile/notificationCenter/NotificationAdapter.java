/*
 * Binds each NotificationData to a row: the sender's photo through Picasso, the message text, a
 * time relative to now, and a background shade from the read flag. The numeric type picks the
 * click action: 4 opens a profile dialog fragment for the sender, 5 opens the card collection
 * screen, 23 opens a card preview dialog for the sender, and every other type clears the listener.
 * The list is held by reference, so the owner's additions appear after it calls
 * notifyDataSetChanged. getDateInMillis converts a "yyyy-MM-dd HH:mm:ss" timestamp into that
 * relative text.
 */
package com.ixsadex.profile.notificationCenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsadex.R;
import com.ixsadex.profile.businessCard.CardCollection;
import com.ixsadex.profile.businessCard.CardPreviewDialog;
import com.ixsadex.profile.meetings.ProfileViewFragment;
import com.ixsadex.utility.RoundImageClass.CircularImageView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    Context context;
    /**
     * The same list object that the owning activity fills; this adapter only reads it.
     */
    ArrayList<NotificationData> notificationList;

    Typeface roboto_light;
    public static final String TAG="NotificationAdapter";

    public NotificationAdapter(Context context, ArrayList<NotificationData> notificationList) {
        this.context=context;
        this.notificationList=notificationList;
        Log.e(TAG,"NotificationAdapter class opened");
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_other_raw , parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final NotificationData notification= notificationList.get(position);


        // Concatenating with "" turns a null photo into the text "null", which is not equal to "",
        // so a missing photo still takes the first branch and falls back to the error drawable if
        // loading fails.
        String img = ""+notification.getByUserPhoto();
        if (!img.equals("")) {
            Picasso.get().load(img).resize(100, 100).placeholder(R.drawable.user_profile).error(R.drawable.user_profile).into(holder.propic);
        } else {
            // A recycled row must not keep the previous notification's photo.
            Picasso.get().load(R.drawable.user_profile).resize(100, 100).into(holder.propic);
        }

        holder.message.setText(notification.getTypeStringText());
        holder.notification_time.setText(getDateInMillis(notification.getCreateDate()));

        // Only the value "1" counts as read and gets grey; any other value gets white. Both
        // branches set a colour, so a recycled row never keeps the previous row's shade.
        if(notification.getRead().equals("1")){
            holder.notificationClick.setBackgroundColor(Color.parseColor("#dedede"));
        }else{
            holder.notificationClick.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        Log.e(TAG,notification.getType());
        // The type arrives as text and is parsed here; a value that is not a base-10 integer
        // throws NumberFormatException while binding.
        switch (Integer.parseInt(notification.getType()))
        {
            case 4:
                holder.notificationClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProfileViewFragment dialogfragment=new ProfileViewFragment();
                        Bundle b=new Bundle();
                        b.putString("userid",notification.getByUserId());
                        dialogfragment.setArguments(b);
                        dialogfragment.setCancelable(true);
                        // The cast requires the adapter's context to be a FragmentActivity;
                        // NotificationActivity passes itself, and AppCompatActivity extends
                        // FragmentActivity.
                        dialogfragment.show(((FragmentActivity)context).getSupportFragmentManager(),"f");
                    }
                });
                break;
            case 5:
                holder.notificationClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the card collection screen with no extras, whichever sender the
                        // notification came from.
                        Intent cardCollectionIntent =new Intent(context,CardCollection.class);
                        context.startActivity(cardCollectionIntent);
                    }
                });
                break;

            case 23:
                holder.notificationClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CardPreviewDialog dialogFragment=new CardPreviewDialog();
                        dialogFragment.setCancelable(true);
                        Bundle b=new Bundle();
                        // Same sender id as case 4, but passed under the key "friendId" that the
                        // preview dialog reads.
                        b.putString("friendId",notification.getByUserId());
                        dialogFragment.setArguments(b);
                        dialogFragment.show(((FragmentActivity)context).getSupportFragmentManager(),"f");
                    }
                });
                break;

            default:
                // recycled rows must not keep a listener from another notification type
                holder.notificationClick.setOnClickListener(null);
                break;

        }



    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView message,notification_time;
        /**
         * The whole row layout that receives both the click listener and the read or unread
         * background colour.
         */
        LinearLayout notificationClick;
        CircularImageView propic;

        public MyViewHolder(View view) {
            super(view);
            message=view.findViewById(R.id.notification_message);
            notificationClick=view.findViewById(R.id.notification_click_layout);
            notification_time=view.findViewById(R.id.notification_time);
            propic=view.findViewById(R.id.notification_photo);

        }
    }


    /**
     * Returns human-readable relative text, not milliseconds. A timestamp two hours before now
     * gives text such as "2 hours ago", rounded to whole minutes at least because of
     * MINUTE_IN_MILLIS.
     */
    public static String getDateInMillis(String timeStamp){
        String result;
        // Formatting now and parsing it back drops the milliseconds, so both times have the same
        // precision. Both are read in the device's default time zone, so server timestamps are
        // treated as local time.
        String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date createdTime = format.parse(timeStamp);
            Date presentTime = format.parse(currentTime);

            long secTimeMillis = createdTime.getTime();
            long currentTimeMillis = presentTime.getTime();

            CharSequence relativeTimeSpanString = DateUtils.getRelativeTimeSpanString(
                    secTimeMillis,
                    currentTimeMillis,
                    DateUtils.MINUTE_IN_MILLIS);
            Log.d("millidur",""+relativeTimeSpanString);
            result=""+relativeTimeSpanString;
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable timestamp yields a single space, which leaves the time label blank
            // but keeps its height.
            result=" ";
        }
        return  result;
    }
}
