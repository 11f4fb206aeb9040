/*
 * Fills a RecyclerView with incoming meeting requests, one inflated row per GetRequestData entry,
 * showing the sender's photo, a name line, the message and the date. The caller's click listener
 * is attached to the accept, reject and reschedule buttons. Each button carries its row position
 * as a tag keyed by its own view id, so one shared listener can tell rows apart. Tapping the photo
 * opens a ProfileViewFragment dialog for the sender. Rows slide in from the left only the first
 * time a higher position is bound, tracked by lastPosition.
 */
package com.ixsadex.profile.meetings;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.ixsadex.R;
import com.ixsadex.sharedPreferences.PrefManager;
import com.ixsadex.utility.RoundImageClass.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MeetingRequestAdapter extends RecyclerView.Adapter<MeetingRequestAdapter.MyViewHolder> {
    /**
     * Held by reference, so the owner changes this list and calls a notify method for rows to
     * update; getItemCount reads its size directly.
     */
    ArrayList<GetRequestData> meetingRequestList;
    Context context;
    View.OnClickListener mOnClickListener;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;
    PrefManager prefManager;

    /**
     * The context is stored as a Context, but the photo click casts it back to FragmentActivity to
     * reach the support fragment manager; the parameter type keeps that cast valid.
     */
    public MeetingRequestAdapter(ArrayList<GetRequestData> meetingRequestList, FragmentActivity context, View.OnClickListener mOnClickListener) {
        this.meetingRequestList = meetingRequestList;
        this.context = context;
        this.prefManager = new PrefManager(context);
        this.mOnClickListener = mOnClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // while leaving attachment to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_meeting_request_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final GetRequestData data = meetingRequestList.get(position);

        String message = data.getMessage();
        // Final so the anonymous photo listener below can capture this row's user id.
        final String friend_id = data.getUserId();
        String propic = data.getPhoto();
        String date = data.getMeetingDate();
        String fbid = data.getFbid();
        String name = data.getFirstName();

        // A non-empty photo URL is loaded as is; otherwise the default drawable is shown, resized
        // to 200 by 200.
        if (propic != null && !propic.equals("")) {
            Picasso.get().load(propic).placeholder(R.drawable.user_profile).error(R.drawable.user_profile).into(holder.propic);
        } else {
            Picasso.get().load(R.drawable.user_profile).placeholder(R.drawable.user_profile).resize(200, 200).error(R.drawable.user_profile).into(holder.propic);
        }
        // When fbid is set, this second request targets the same image view, and Picasso cancels
        // the earlier request for that view, so the picture built from fbid replaces the one from
        // propic.
        if (fbid != null && !fbid.equals("")) {
            Picasso.get().load("https://graph.facebook.com/" + fbid + "/picture?type=large").placeholder(R.drawable.user_profile).resize(200, 200).error(R.drawable.user_profile).into(holder.propic);
        }

        holder.message_request.setText(name + " Send a Meeting Request");
        holder.user_message.setText(message);
        holder.date.setText(date);

        holder.accept_meeting.setOnClickListener(mOnClickListener);
        // The tag holds the adapter position at bind time under the button's id, and the shared
        // listener reads it back with getTag(id). Rebinding a recycled holder overwrites it, so it
        // always matches the row on screen.
        holder.accept_meeting.setTag(holder.accept_meeting.getId(), position);

        holder.reject_meeting.setOnClickListener(mOnClickListener);
        holder.reject_meeting.setTag(holder.reject_meeting.getId(), position);

        holder.rescheduleBtn.setOnClickListener(mOnClickListener);
        holder.rescheduleBtn.setTag(holder.rescheduleBtn.getId(), position);
        // A new listener is made on each bind to capture this row's friend_id; photo taps do not
        // go through mOnClickListener.
        holder.propic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileViewFragment profileViewFragment = new ProfileViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("userid", friend_id);
                profileViewFragment.setArguments(bundle);
                profileViewFragment.setCancelable(true);
                profileViewFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "f");
            }
        });
        setAnimation(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return meetingRequestList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView message_request, date, user_message;
        Button accept_meeting, reject_meeting, rescheduleBtn;
        CircularImageView propic;

        public MyViewHolder(View itemView) {
            super(itemView);
            message_request = (TextView) itemView.findViewById(R.id.notification_request_meeting_message);
            accept_meeting = (Button) itemView.findViewById(R.id.notification_request_meeting_accept);
            reject_meeting = (Button) itemView.findViewById(R.id.notification_request_meeting_reject);
            rescheduleBtn = (Button) itemView.findViewById(R.id.notification_request_meeting_reschedule);
            date = (TextView) itemView.findViewById(R.id.notification_meeting_date);
            user_message = (TextView) itemView.findViewById(R.id.notification_meeting_user_message);
            propic = (CircularImageView) itemView.findViewById(R.id.notification_request_meeting_photo);

        }

        public void clearAnimation() {
            itemView.clearAnimation();
        }
    }

    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        // Clears any half-run slide so it does not stay on a view that has scrolled off and is
        // later recycled for another row.
        holder.clearAnimation();
    }

    /**
     * Because lastPosition only grows, scrolling back never re-animates: after positions 0 to 6
     * are bound, binding 3 again is skipped, while binding 7 animates and sets lastPosition to 7.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
}
