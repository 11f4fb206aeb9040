/*
 * Builds the day and hour lists once in onCreate, fills the two spinners with them, then sends the
 * picked pair from onClick. Whether meetingId is null chooses between a new-meeting request and a
 * reschedule request. The submit button is disabled while a request is in flight and enabled again
 * on any reply or failure, so one tap sends one request. Only a reply with status "1" closes the
 * screen; any other reply leaves it open with the server's message shown.
 */
package com.ixsadex.setMeeting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsadex.R;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the attendee in the "friend_id" extra for a meeting on one day of the event, at one hour of
 * its opening hours, with a message. With a "meeting_id" extra it moves that meeting instead, and
 * there is no message. It ends with RESULT_OK once the server has stored the meeting.
 *
 * <p>The days run from "time_to_start" to "time_to_end" (Long extras, epoch milliseconds) and the
 * hours from "start_time_hour" up to "end_time_hour" (Long extras, hour of the day). Where an extra
 * is missing, the event's value Home stored (DATE_TO_START, DATE_TO_END, START_HOUR, END_HOUR) is
 * used.
 */
public class SetMeeting extends AppCompatActivity implements View.OnClickListener {

    private Spinner dateSpinner, timeSpinner;
    private EditText messageBox;
    private Button submitBtn;
    private LinearLayout backBtn;
    private PrefManager prefManager;
    /**
     * meetingId sets the mode for the whole screen: null asks for a new meeting, and non-null
     * reschedules that meeting.
     */
    private String friendId, meetingId;
    /**
     * The labels the spinners show. The label that is picked is itself the text sent to the
     * server, so changing these formats changes the request.
     */
    private final List<String> dates = new ArrayList<>();
    private final List<String> times = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_meeting);
        prefManager = new PrefManager(this);
        friendId = getIntent().getStringExtra("friend_id");
        meetingId = getIntent().getStringExtra("meeting_id");

        dateSpinner = findViewById(R.id.set_meeting_date);
        timeSpinner = findViewById(R.id.set_meeting_time);
        messageBox = findViewById(R.id.set_meeting_message);
        submitBtn = findViewById(R.id.set_meeting_submit);
        backBtn = findViewById(R.id.set_meeting_backbutton);
        // In reschedule mode the message box is hidden, and its text is never sent, because the
        // meeting id takes its place in the call.
        if (meetingId != null) {
            ((TextView) findViewById(R.id.set_meeting_title)).setText("Reschedule");
            messageBox.setVisibility(View.GONE);
            submitBtn.setText("Reschedule");
        }

        Calendar day = Calendar.getInstance();
        // Days step one at a time from the start instant and keep its time of day, and a day is
        // listed while its instant is not after lastDay. For example, a start on day 1 at 10:00
        // and an end on day 3 at 09:00 list days 1 and 2 only, because day 3 at 10:00 is past the
        // end.
        day.setTimeInMillis(bound("time_to_start", PrefConstants.DATE_TO_START));
        long lastDay = bound("time_to_end", PrefConstants.DATE_TO_END);
        // Formatting and day stepping both use the device's default time zone, so day boundaries
        // follow the device.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        while (day.getTimeInMillis() <= lastDay) {
            dates.add(dateFormat.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // This calendar supplies only the hour and minute; its date and seconds never reach the
        // "hh:mm a" labels.
        Calendar hour = Calendar.getInstance();
        hour.set(Calendar.MINUTE, 0);
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        // The end hour is exclusive: start 9 and end 12 list 09:00 AM, 10:00 AM and 11:00 AM. The
        // end bound is read again on each pass, and a start at or above the end leaves the list
        // empty.
        for (long h = bound("start_time_hour", PrefConstants.START_HOUR); h < bound("end_time_hour", PrefConstants.END_HOUR); h++) {
            hour.set(Calendar.HOUR_OF_DAY, (int) h);
            times.add(timeFormat.format(hour.getTime()));
        }
        dateSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, dates));
        timeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, times));

        submitBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    /** The Long extra, or else the number stored under the preference. */
    private long bound(String extra, String pref) {
        // When the extra is present it must be a Long; otherwise the stored preference is parsed
        // as a decimal long.
        Serializable value = getIntent().getSerializableExtra(extra);
        return value != null ? (Long) value : Long.parseLong(prefManager.getString(pref, ""));
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            finish();
        } else if (v == submitBtn) {
            // The sent value joins the two labels with one space, giving the shape "dd-MM-yyyy
            // hh:mm a".
            String meetingDate = dateSpinner.getSelectedItem() + " " + timeSpinner.getSelectedItem();
            String userId = prefManager.getString(PrefConstants.USERID, "");
            String eventId = prefManager.getString(PrefConstants.EVENT_ID, "29887");
            RetrofitApiServices api = RetrofitApiManager.getSec().create(RetrofitApiServices.class);
            // Both calls carry the same user, event, friend and date. The last argument is the
            // trimmed message for a new meeting, or the meeting id for a reschedule.
            Call<SetMeetingPOJO> call = meetingId == null
                    ? api.setMeeting("YOUR_API_SECRET", "YOUR_GOOGLE_API_KEY", userId, eventId, friendId, meetingDate,
                    messageBox.getText().toString().trim())
                    : api.rescheduleMeeting("YOUR_API_SECRET", "YOUR_GOOGLE_API_KEY", userId, eventId, friendId, meetingDate,
                    meetingId);
            // Disabled until the callback runs, so repeated taps can't queue duplicate requests.
            submitBtn.setEnabled(false);
            call.enqueue(new Callback<SetMeetingPOJO>() {
                @Override
                public void onResponse(Call<SetMeetingPOJO> call, Response<SetMeetingPOJO> response) {
                    submitBtn.setEnabled(true);
                    // The server's message is shown for every reply. Only status "1" sets
                    // RESULT_OK, which tells the starting activity the meeting was stored.
                    Toast.makeText(SetMeeting.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    if (response.body().getStatus().equals("1")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<SetMeetingPOJO> call, Throwable t) {
                    // A network or parsing failure keeps the chosen date and time on screen, so
                    // the same request can be sent again.
                    submitBtn.setEnabled(true);
                    Toast.makeText(SetMeeting.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
