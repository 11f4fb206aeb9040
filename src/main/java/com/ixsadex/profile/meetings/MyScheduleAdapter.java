/*
 * Shows the user's scheduled meetings in a RecyclerView, one row per MeetingData with photo, name,
 * date and message. The delete button and the photo are tagged with the row position under their
 * own view id and routed to the MySchedules fragment passed in, whose onClick reads that tag to
 * find the meeting. The calendar button builds an insert intent from the row's date, name and
 * message and hands it to a calendar app. Rows slide in from the left the first time each higher
 * position is bound.
 */
package com.ixsadex.profile.meetings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsadex.R;
import com.ixsadex.utility.RoundImageClass.CircularImageView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MyScheduleAdapter extends RecyclerView.Adapter<MyScheduleAdapter.MyViewHolder> {
    /**
     * Shared by reference with MySchedules, which refills it in place and calls
     * notifyDataSetChanged.
     */
    ArrayList<MeetingData> scheduleList;
    Context context;
    View.OnClickListener mClickListener;
    /**
     * Highest position animated so far; -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;

    /**
     * The listener is typed as MySchedules, so that fragment's onClick handles the delete and
     * photo taps for every row.
     */
    public MyScheduleAdapter(ArrayList<MeetingData> scheduleList, Context context, MySchedules mClickListener) {
        this.scheduleList = scheduleList;
        this.context = context;
        this.mClickListener = mClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.meeting_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MeetingData data = scheduleList.get(position);

        // Final so the calendar button's listener can capture this row's name, date and message.
        final String name = data.getName();
        String photo = data.getPhoto();
        final String date = data.getMeetingDate();
        final String message = data.getMessage();
        String fbid = "" + data.getFbid();

        holder.usernames.setText("" + name);
        holder.date.setText(date);
        holder.subject.setText(message);

        // A non-empty photo URL is loaded as is; otherwise the default drawable is shown, resized
        // to 200 by 200.
        if (photo != null && !photo.equals("")) {
            Picasso.get().load(photo).placeholder(R.drawable.user_profile).error(R.drawable.user_profile).into(holder.propic);
        } else {
            Picasso.get().load(R.drawable.user_profile).placeholder(R.drawable.user_profile).resize(200, 200).error(R.drawable.user_profile).into(holder.propic);
        }
        if (!fbid.equals("") && !fbid.equals(null)) {
            Picasso.get().load("https://graph.facebook.com/" + fbid + "/picture?type=large").placeholder(R.drawable.user_profile).resize(200, 200).error(R.drawable.user_profile).into(holder.propic);
        }

        // A new listener is made per bind so each row adds its own meeting to the calendar.
        holder.addToCalendarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCalendar(date, name, message);
            }
        });

        // Tags are keyed by each view's own id, letting the single onClick in MySchedules read the
        // position from either view; a rebind overwrites them with the current position.
        holder.deleteMeeting.setTag(holder.deleteMeeting.getId(), position);
        holder.deleteMeeting.setOnClickListener(mClickListener);
        holder.propic.setTag(holder.propic.getId(), position);
        holder.propic.setOnClickListener(mClickListener);
        setAnimation(holder.itemView, position);

    }

    @Override
    public int getItemCount() {
        return scheduleList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView usernames, date, email, subject;
        CircularImageView propic;
        LinearLayout addToCalendarBtn, deleteMeeting;

        public MyViewHolder(View itemView) {
            super(itemView);
            propic = (CircularImageView) itemView.findViewById(R.id.meeting_row_photo);
            usernames = (TextView) itemView.findViewById(R.id.meeting_row_name);
            date = (TextView) itemView.findViewById(R.id.meeting_row_date);
            email = (TextView) itemView.findViewById(R.id.meeting_row_email);
            subject = (TextView) itemView.findViewById(R.id.meeting_row_sub);
            addToCalendarBtn = (LinearLayout) itemView.findViewById(R.id.meeting_addtocalendar);
            deleteMeeting = (LinearLayout) itemView.findViewById(R.id.meeting_deletemeeting);

        }

        public void clearAnimation() {
            itemView.clearAnimation();
        }
    }

    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        // Clears any half-run slide so a view scrolled off and recycled for another row does not
        // keep it.
        holder.clearAnimation();
    }

    /**
     * Because lastPosition only grows, only first appearances going down animate: after 0 to 4 are
     * bound, binding 2 again is skipped, while binding 5 animates and sets lastPosition to 5.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Sends an ACTION_INSERT intent with the calendar event MIME type, which opens a calendar
     * app's new-event screen filled in with the parsed start time, the name as title and the
     * message as description.
     */
    public void addToCalendar(String date, String name, String message) {
        Intent calIntent = new Intent(Intent.ACTION_INSERT);
        calIntent.setType("vnd.android.cursor.item/event");
        Calendar cal = Calendar.getInstance();
        // The meeting date reads like "17-03-2027 10:00 AM"; the calendar takes it in milliseconds.
        try {
            // SimpleDateFormat with hh and a reads 12-hour time, so 05:30 PM becomes 17:30, using
            // the device's default locale and time zone. On a ParseException the trace is printed
            // and cal keeps the current time from Calendar.getInstance().
            cal.setTime(new SimpleDateFormat("dd-MM-yyyy hh:mm a").parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, cal.getTimeInMillis());
        // Marks the event as all-day, so the calendar app places it on the parsed date's day.
        calIntent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
        calIntent.putExtra(CalendarContract.Events.TITLE, name);
        calIntent.putExtra(CalendarContract.Events.DESCRIPTION, message);
        // startActivity throws ActivityNotFoundException when no installed app handles the insert
        // intent.
        context.startActivity(calIntent);
    }

    private AlertDialog AskOption(final String meetingId) {
        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(context)
                //set message, title, and icon
                .setTitle("Delete")
                .setMessage("Do you want to Delete this Meeting?")
                .setIcon(R.drawable.delete)

                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        MySchedules mySchedules = new MySchedules();
                        mySchedules.deleteMeeting(meetingId);
                        dialog.dismiss();
                    }

                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .create();

        return myQuittingDialogBox;
    }
}
