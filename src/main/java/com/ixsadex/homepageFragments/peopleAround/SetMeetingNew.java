/*
 * Lets the user pick a date, a meeting point and a time for a meeting with a friend, then sends it
 * as a new meeting request, or as a reschedule when the intent carries a meeting id. The choices
 * form a chain of requests. Dates load on start, choosing a date loads that date's points, and
 * choosing a point loads its time slots. Choosing a free slot shows the message box and enables
 * submit. The chosen values are kept in shared string fields that the submit click reads. When the
 * point request returns a status other than "1", a time picker for a custom time is offered
 * instead.
 */
package com.ixsadex.homepageFragments.peopleAround;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ixsadex.R;
import com.ixsadex.networks.entities.SendChat;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every spinner listener treats index 0 as no choice, so the first entry the server returns for
 * each list never becomes a selection.
 */
public class SetMeetingNew extends AppCompatActivity implements View.OnClickListener {
    ArrayList<String> dateList;
    Spinner datespinner,timeSpinner,slotSpinner;
    ArrayAdapter<String> dateSpinnerAdapter,slotSpinnerAdapter;
    LinearLayout dateLayout,timeLayout,slotLayout,backBtn,loadingLayout;
    ArrayList<String> slotList;
    List<String> timeList;
    LinearLayout customDateLayout;
    TextView customTime;
    TextView title;
    /**
     * Raw point records, kept in the same order as slotList, so one slot spinner position indexes
     * both lists.
     */
    ArrayList<GetAllMeetingPointDatas> slotListfromAPI;
    /**
     * Backs the time spinner's adapter directly, so clearing and refilling this list changes what
     * the spinner shows once the adapter is notified.
     */
    List<GetAllMeetingSlotData> timeListfromAPI;
    Button submitBtn;
    PrefManager prefManager;
    /**
     * Selections read by the submit click. MEETING_ID stays empty unless the intent carries a
     * meeting id, and that choice decides which request submit sends.
     */
    String FRIEND_ID,MEETING_ID,EVENT_ID,SELECTED_DATE,SELECTED_TIME,SELECTED_SLOT;
    EditText textBox;
    ProgressDialog progressDialog;
    CustomSpinnerAdapter customSpinnerAdapter;
    /**
     * Must run after setContentView, since every view here is looked up from that layout; the
     * listener setup and network calls that follow read the views and lists created here.
     */
    private void initialise(){
        SELECTED_DATE="";
        SELECTED_TIME="";
        SELECTED_SLOT="";
        title=(TextView)findViewById(R.id.setmeeting_title);
        FRIEND_ID=getIntent().getStringExtra("friendId");
        MEETING_ID="";
        // A meeting id in the intent switches the screen to reschedule mode, changing both the
        // title and the request chosen in onClick.
        if(getIntent().getStringExtra("meetingId")!=null){
            MEETING_ID=getIntent().getStringExtra("meetingId");
            title.setText("Reschedule");
        }
        submitBtn=(Button)findViewById(R.id.setmeeting_submit);
        dateLayout=(LinearLayout)findViewById(R.id.setmeeting_dateLayout);
        timeLayout=(LinearLayout)findViewById(R.id.setmeeting_timeLayout);
        slotLayout=(LinearLayout)findViewById(R.id.setmeeting_slotLayout);
        textBox=(EditText)findViewById(R.id.setmeeting_textbox);
        backBtn=(LinearLayout)findViewById(R.id.setmeeting_backbutton);
        loadingLayout=(LinearLayout)findViewById(R.id.setmeeting_loader_layout);
        customDateLayout=(LinearLayout)findViewById(R.id.setmeeting_customDateLayout);
        loadingLayout.setVisibility(View.GONE);
        backBtn.setOnClickListener(this);
        customDateLayout.setOnClickListener(this);
        progressDialog=new ProgressDialog(this);

        customTime=(TextView)findViewById(R.id.setmeeting_customTime);
        prefManager=new PrefManager(this);
        // Each step after the date stays hidden until its data arrives, so the user moves through
        // date, point and time in order.
        dateLayout.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        slotLayout.setVisibility(View.GONE);
        textBox.setVisibility(View.GONE);
        datespinner=(Spinner)findViewById(R.id.setmeeting_date);
        timeSpinner=(Spinner)findViewById(R.id.setmeeting_time);
        slotSpinner=(Spinner)findViewById(R.id.setmeeting_slot);
        slotListfromAPI=new ArrayList<>();
        timeListfromAPI=new ArrayList<>();
        dateList =new ArrayList<>();
        slotList =new ArrayList<>();
        timeList=new ArrayList<>();
        EVENT_ID=prefManager.getString(PrefConstants.EVENT_ID,"29887");
        Log.d("idxx","saved :"+prefManager.getString(PrefConstants.EVENT_ID,""));

        // The adapters wrap the same lists that the callbacks later clear and refill, so each
        // callback ends with notifyDataSetChanged rather than setting a new adapter.
        dateSpinnerAdapter=new ArrayAdapter<String>(SetMeetingNew.this, android.R.layout.simple_spinner_item,dateList);
        dateSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        datespinner.setAdapter(dateSpinnerAdapter);
        dateSpinnerAdapter.notifyDataSetChanged();

        slotSpinnerAdapter=new ArrayAdapter<String>(SetMeetingNew.this, android.R.layout.simple_spinner_item,slotList);
        slotSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        slotSpinner.setAdapter(slotSpinnerAdapter);
        slotSpinnerAdapter.notifyDataSetChanged();

        // The time spinner uses the custom adapter over the raw slot records so that booked slots
        // can be marked in its drop-down.
        customSpinnerAdapter=new CustomSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, timeListfromAPI);
        timeSpinner.setAdapter(customSpinnerAdapter);
        customSpinnerAdapter.notifyDataSetChanged();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_meeting_new);
        // Order matters: views and lists must exist before the listeners are attached, and the
        // listeners must be in place before the first request fills the date list.
        initialise();
        onSpinnerChanged();
        getAllDates();

    }

    @Override
    public void onClick(View v) {
        if(v==backBtn){
            finish();
        }else if(v==submitBtn){
            // An empty meeting id means a new request. Only a new request sends the message box
            // text; a reschedule sends just the date, time and point.
            if(MEETING_ID.equals("")){
                Log.d("xxtime","value :"+SELECTED_TIME);
                Log.d("xxdate","value :"+SELECTED_DATE);
                Log.d("xxslot","value :"+SELECTED_SLOT);
                setmeeting(FRIEND_ID,textBox.getText().toString().trim(),SELECTED_DATE,SELECTED_TIME,SELECTED_SLOT);
            }else {
                rescheduleMeeting(FRIEND_ID,MEETING_ID,SELECTED_DATE,SELECTED_TIME,SELECTED_SLOT);
            }

        }else if(v==customDateLayout){
                // Opens the time picker, which is the path used when the chosen date has no
                // meeting points.
                showTimeSet();
        }
    }

    /**
     * On a placeholder choice, each listener hides the steps below it and disables submit. Submit
     * is enabled again only from the time spinner or the custom time picker.
     */
    private void onSpinnerChanged(){
        datespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position>0){
                    // The date string itself is sent. Choosing another date requests that date's
                    // points, which replace the current point list.
                    SELECTED_DATE=dateList.get(position);
                    getAllMeetingPoints(SELECTED_DATE);
                }else {
                    timeLayout.setVisibility(View.GONE);
                    slotLayout.setVisibility(View.GONE);
                    textBox.setVisibility(View.GONE);
                    submitBtn.setClickable(false);
                    submitBtn.setEnabled(false);
                    submitBtn.setAlpha(.5f);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        slotSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position>0){
                    // Stores the point record's id, not its shown name. The position is valid in
                    // slotListfromAPI because slotList was built from that list in the same order.
                    SELECTED_SLOT=slotListfromAPI.get(position).getId();
                    getAllMeetingSlots(SELECTED_DATE,SELECTED_SLOT);
                }else {
                    timeLayout.setVisibility(View.GONE);
                    textBox.setVisibility(View.GONE);
                    submitBtn.setClickable(false);
                    submitBtn.setEnabled(false);
                    submitBtn.setAlpha(.5f);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position>0){
                    // Only status "1" counts as free. Any other status is refused, and the spinner
                    // is reset to position 0, which runs the else branch below and disables submit
                    // again.
                    if(timeListfromAPI.get(position).getStatus().equals("1")) {
                        SELECTED_TIME = timeListfromAPI.get(position).getSlot();
                        textBox.setVisibility(View.VISIBLE);
                        submitBtn.setEnabled(true);
                        submitBtn.setClickable(true);
                        // Submit gets its click listener only here and in the time picker, so a
                        // click on submit does nothing until a time is chosen.
                        submitBtn.setOnClickListener(SetMeetingNew.this);
                        submitBtn.setAlpha(1);
                    }else {
                        Toast.makeText(SetMeetingNew.this, "Selected Time is Already Booked", Toast.LENGTH_SHORT).show();
                        timeSpinner.setSelection(0);
                    }
                }else {
                    textBox.setVisibility(View.GONE);
                    submitBtn.setClickable(false);
                    submitBtn.setEnabled(false);
                    submitBtn.setAlpha(.5f);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Loads the event's meeting dates into the date spinner. A missing body is passed to
     * onFailure, so an HTTP error ends with the same toast as a network failure. The list is
     * cleared first and refilled only on status "1".
     */
    private void getAllDates(){
        loadingLayout.setVisibility(View.VISIBLE);
        RetrofitApiManager.getSec().create(RetrofitApiServices.class).
                getAllMeetingDates("YOUR_API_SECRET",EVENT_ID)
                .enqueue(new Callback<GetAllMeetingDates>() {
            @Override
            public void onResponse(Call<GetAllMeetingDates> call, Response<GetAllMeetingDates> response) {
                // An HTTP error has no body and is reported as a failure.
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                dateList.clear();
                if(response.body().getStatus().equals("1")){
                    dateList.addAll(response.body().getData());
                    dateLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                }
                dateSpinnerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<GetAllMeetingDates> call, Throwable t) {
                loadingLayout.setVisibility(View.GONE);
                Log.d("error454","value:"+t.getMessage());
                Toast.makeText(SetMeetingNew.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Loads the meeting points for one date. A missing body is routed to onFailure so the loader
     * is hidden on every outcome.
     */
    private void getAllMeetingPoints(String date){
        loadingLayout.setVisibility(View.VISIBLE);
        RetrofitApiManager.getSec().create(RetrofitApiServices.class)
                .getAllMeetingPoints("YOUR_API_SECRET",EVENT_ID,date)
                .enqueue(new Callback<GetAllMeetingPoints>() {
            @Override
            public void onResponse(Call<GetAllMeetingPoints> call, Response<GetAllMeetingPoints> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                loadingLayout.setVisibility(View.GONE);
                // Both lists are cleared together, so no point of an earlier date stays listed.
                slotListfromAPI.clear();
                slotList.clear();
                // Names go into slotList for display, while the full records stay in
                // slotListfromAPI for the id lookup in the slot listener.
                if (response.body().getStatus().equals("1")){
                    slotListfromAPI.addAll(response.body().getData());
                    for(int i=0;i<slotListfromAPI.size();i++){
                        slotList.add(slotListfromAPI.get(i).getName());
                    }
                    slotLayout.setVisibility(View.VISIBLE);
                }else {
                    // When the date has no points, the custom time row is shown; clicking it opens
                    // the picker in showTimeSet.
                    customDateLayout.setVisibility(View.VISIBLE);
                }
                slotSpinnerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<GetAllMeetingPoints> call, Throwable t) {
                loadingLayout.setVisibility(View.GONE);
                Log.d("error4d4354","value:"+t.getMessage());
                Toast.makeText(SetMeetingNew.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Loads the time slots for one point on one date. It sends the current user id from
     * preferences together with the friend's id, and the reply refills timeListfromAPI, which the
     * time spinner displays.
     */
    private void getAllMeetingSlots(String date,String pointId){
        loadingLayout.setVisibility(View.VISIBLE);
        Log.d("meetx","userid :"+prefManager.getString(PrefConstants.USERID,""));
        Log.d("meetx","friendId :"+FRIEND_ID);
        Log.d("meetx","date :"+date);
        Log.d("meetx","pointId :"+pointId);
        RetrofitApiManager.getSec().create(RetrofitApiServices.class)
                .getAllMeetingSlots("YOUR_API_SECRET",EVENT_ID,
                        prefManager.getString(PrefConstants.USERID,""),FRIEND_ID,date,pointId)
                .enqueue(new Callback<GetAllMeetingSlots>() {
            @Override
            public void onResponse(Call<GetAllMeetingSlots> call, Response<GetAllMeetingSlots> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                loadingLayout.setVisibility(View.GONE);
                Log.d("msgx","value: "+response.body().getData());
                Log.d("msgx","value: "+response.body().getMessage());
                timeListfromAPI.clear();
                timeList.clear();
                if(response.body().getStatus().equals("1")){
                    timeListfromAPI.addAll(response.body().getData());
                    for(int i=0;i<timeListfromAPI.size();i++){
                        timeList.add(timeListfromAPI.get(i).getSlot());
                    }
                    timeLayout.setVisibility(View.VISIBLE);
                }
                // Notifying the custom adapter redraws the time spinner from timeListfromAPI.
                customSpinnerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<GetAllMeetingSlots> call, Throwable t) {
                loadingLayout.setVisibility(View.GONE);
                Log.d("error45576744","value:"+t.getMessage());
                Toast.makeText(SetMeetingNew.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Sends a new meeting request, using the user id from preferences. The pointId argument
     * receives SELECTED_SLOT from onClick. The activity closes only on a status "1" reply; any
     * other status just dismisses the dialog and leaves the screen open for another try.
     */
    private void setmeeting(String friendid,String message,String dateSlot,String timeSlot,String pointId){
        progressDialog.setMessage("Sending Meeting Request..");
        progressDialog.show();
        Log.d("setmeetingx","friendid :"+friendid);
        Log.d("setmeetingx","message :"+message);
        Log.d("setmeetingx","dateSlot :"+dateSlot);
        Log.d("setmeetingx","timeSlot :"+timeSlot);
        Log.d("setmeetingx","pointId :"+pointId);
        RetrofitApiManager.getSec().create(RetrofitApiServices.class)
                .setNewMeeting("YOUR_API_SECRET","YOUR_GOOGLE_API_KEY",EVENT_ID,
                        prefManager.getString(PrefConstants.USERID,""),friendid
                        ,message,dateSlot,timeSlot,pointId)
                .enqueue(new Callback<SendChat>() {
            @Override
            public void onResponse(Call<SendChat> call, Response<SendChat> response) {
                if (response.body() == null) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                progressDialog.dismiss();
                if(response.body().getStatus().equals("1")){
                    Toast.makeText(SetMeetingNew.this, "Meeting Request Sent !", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<SendChat> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(SetMeetingNew.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the new date, time and point for an existing meeting. The screen always closes, and
     * the result code tells the caller whether the meeting was rescheduled.
     */
    private void rescheduleMeeting(String friendid,String meetingId,String dateSlot,String timeSlot,String pointId){
        progressDialog.setMessage("Sending Reschedule Request..");
        progressDialog.show();
        RetrofitApiManager.getSec().create(RetrofitApiServices.class)
                .rescheduleMeeting("YOUR_API_SECRET","YOUR_GOOGLE_API_KEY",
                        prefManager.getString(PrefConstants.USERID,""),friendid,meetingId,dateSlot,timeSlot,pointId)
                .enqueue(new Callback<SendChat>() {
            @Override
            public void onResponse(Call<SendChat> call, Response<SendChat> response) {
                // Dismissed before the status check. On the refusal path, onFailure dismisses it a
                // second time.
                progressDialog.dismiss();
                // An HTTP error or a refusal ends as a network failure does.
                if (response.body() == null || !response.body().getStatus().equals("1")) {
                    onFailure(call, null);
                    return;
                }
                    Intent intent=new Intent();
                    // RESULT_OK is returned only for a status "1" reply; a refusal or a network
                    // failure returns RESULT_CANCELED.
                    setResult(RESULT_OK, intent);
                    Toast.makeText(SetMeetingNew.this, "Meeting Rescheduled", Toast.LENGTH_SHORT).show();
                    finish();
            }

            @Override
            public void onFailure(Call<SendChat> call, Throwable t) {
                progressDialog.dismiss();
                Intent intent=new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
                Toast.makeText(SetMeetingNew.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Draws slot records for the time spinner. Both views read getItem, so the list passed in,
     * timeListfromAPI, is the live data source.
     */
    public class CustomSpinnerAdapter extends ArrayAdapter<GetAllMeetingSlotData> {

        /**
         * Taken from the activity when the adapter is built. rowview replaces it with the
         * context's inflater service the first time it inflates a row.
         */
        LayoutInflater flater = getLayoutInflater();

        public CustomSpinnerAdapter(@NonNull Context context, @LayoutRes int resource, List<GetAllMeetingSlotData>  values) {
           super(context, resource, values);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // This is for the "passive" state of the spinner
            return rowview(convertView,position);
        }



        // And here is when the "chooser" is popped up; booked slots are shown greyed out
        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Drop-down rows are reused, so the text colour is set in both branches below. Without
            // that, a reused grey row could show a free slot in grey.
            if (convertView == null) {
                convertView = flater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            }
            GetAllMeetingSlotData item = getItem(position);
            TextView tv = (TextView) convertView.findViewById(android.R.id.text1);


            // For example, a record with status "0" and slot "10:00" is shown as "10:00 (Already
            // Booked)". Every other status is drawn as a plain row, but the time listener still
            // refuses any status other than "1".
            if(item.getStatus().equals("0")){
                tv.setText(item.getSlot()+" (Already Booked)");
                tv.setTextColor(Color.parseColor("#cccccc"));
            } else{ tv.setText(item.getSlot());
                tv.setTextColor(Color.parseColor("#000000"));}
            return convertView;
        }


        /**
         * Builds the closed-spinner view and stores a holder in the view's tag, so a reused view
         * skips the findViewById lookup.
         */
        private View rowview(View convertView,int position){


            GetAllMeetingSlotData rowItem = getItem(position);

            viewHolder holder ;
            View rowview = convertView;
            if (rowview==null) {

                holder = new viewHolder();
                flater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent, so no layout params from the spinner are applied to the
                // row.
                rowview = flater.inflate(android.R.layout.simple_spinner_dropdown_item, null, false);

                holder.txtTitle = (CheckedTextView)rowview.findViewById(android.R.id.text1);

                rowview.setTag(holder);
            }else{
                holder = (viewHolder) rowview.getTag();
            }
            Log.d("slotxx","value "+rowItem.getSlot());
             holder.txtTitle.setText(rowItem.getSlot());


            return rowview;
        }

        private class viewHolder{
            CheckedTextView txtTitle;
        }
    }
    /**
     * Opens a picker that starts at the current time. START_HOUR and END_HOUR are read from
     * preferences and parsed as numbers each time the picker opens.
     */
    private void showTimeSet(){
        Calendar t=Calendar.getInstance();
        int currentHour=t.get(Calendar.HOUR_OF_DAY);
        int currentMin=t.get(Calendar.MINUTE);
        final long STARTHOUR=Long.parseLong(prefManager.getString(PrefConstants.START_HOUR,""));
        final long ENDHOUR=Long.parseLong(prefManager.getString(PrefConstants.END_HOUR,""));
        TimePickerDialog timePickerDialog=new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // hourOfDay runs from 0 to 23. Morning hours are checked only against the start
                // hour, and hours from 12 up only against the end hour. With start 9 and end 18,
                // hour 8 is refused, 9:30 becomes "9:30 AM", 17:00 becomes "5:0 PM", and 18 is
                // refused.
                if((hourOfDay>=0)&&(hourOfDay<12)){
                    if(hourOfDay<STARTHOUR){
                        Toast.makeText(SetMeetingNew.this, "Invalid Time", Toast.LENGTH_SHORT).show();
                    }else {
                        // Minutes are not zero-padded, so 9:05 is shown and sent as "9:5 AM".
                        customTime.setText(hourOfDay+":"+minute+" AM");
                        SELECTED_TIME=hourOfDay+":"+minute+" AM";
                        submitBtn.setAlpha(1);
                        submitBtn.setEnabled(true);
                        submitBtn.setClickable(true);
                        submitBtn.setOnClickListener(SetMeetingNew.this);

                    }
                }else if(hourOfDay<ENDHOUR){
                    int t=hourOfDay-12;
                    // Hour 12 gives t of 0, which is shown as 12, so 12:15 reads "12:15 PM".
                    if(t==0){
                        t=12;
                    }
                    customTime.setText(t+":"+minute+" PM");
                    SELECTED_TIME=t+":"+minute+" PM";
                    submitBtn.setAlpha(1);
                    submitBtn.setEnabled(true);
                    submitBtn.setClickable(true);
                    submitBtn.setOnClickListener(SetMeetingNew.this);
                }else {
                    Toast.makeText(SetMeetingNew.this, "Invalid Time", Toast.LENGTH_SHORT).show();
                }
                Log.d("timeattendee ",customTime.getText().toString());
            }
        },currentHour,currentMin,false);
        timePickerDialog.show();
    }
}
