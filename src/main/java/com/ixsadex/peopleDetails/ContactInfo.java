/*
 * Lets the user edit contact details: email, address, gender and date of birth, plus a mobile
 * number that is shown here but changed in UpdateMobileNumber. initialiseViews copies the cached
 * values into the T* fields, and update_profile_details puts them on screen. The date picker
 * writes TDob directly. Save checks for a network, copies the views into the T* fields and sends
 * them through updateUser. A reply with status "1" writes those fields back to PrefManager.
 * onResume reloads the phone number so that a change made in UpdateMobileNumber appears on return.
 */
package com.ixsadex.peopleDetails;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixsadex.R;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;
import com.ixsadex.utility.DatePickerFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactInfo extends AppCompatActivity implements View.OnClickListener {
    /**
     * Working copies of the cached values: loaded in initialiseViews, overwritten from the views
     * on Save and written back after a successful reply. TDob changes only through the date
     * picker.
     */
    String TUname, TEmail, TAddress, TGender, TDob;
    LinearLayout backBtn, progressSave;
    TextView phone;
    RadioGroup rg;
    RadioButton rb;
    TextView dob_button;
    RadioButton rbMale, rbFemale;
    public LinearLayout mainLayout;
    PrefManager prefManager;
    Button save;
    EditText email, addressLine;
    ProgressDialog progressDialog;
    ImageView mobile_edit;


    /**
     * Builds the date without padding; the picker's month is zero-based, hence the +1. Picking the
     * fifth of March 1998 (monthOfYear 2) gives "5/3/1998".
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            TDob = String.valueOf(dayOfMonth) + "/" + String.valueOf(monthOfYear + 1) + "/" + String.valueOf(year);

            Log.d("yyyyTdobA", "" + TDob);
            dob_button.setText(TDob);
        }
    };

   /**
    * Parses and reformats with the same dd/MM/yyyy pattern, which pads day and month to two
    * digits. For example "5/3/1998" becomes "05/03/1998". A date in another form is returned as
    * it is.
    */
   public String convertDate(String dateInString) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date parseDOB = null;
        try {
            parseDOB = dateFormat.parse(dateInString);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateInString;
        }
       Log.d("yyyyTdobC", "" + parseDOB);
        dateFormat.applyPattern("dd/MM/yyyy");
                return dateFormat.format(parseDOB);

    }


    /**
     * Needs setContentView first, since it looks up views; it also fixes the T* values from
     * preferences before update_profile_details displays them.
     */
    public void initialiseViews() {
        prefManager = new PrefManager(this);
        progressDialog = new ProgressDialog(this);


        mainLayout = findViewById(R.id.profile_edit_layout_2);
        TUname = prefManager.getString(PrefConstants.MOBILE,"");
        TEmail = prefManager.getString(PrefConstants.EMAILID,"");
        TAddress = prefManager.getString(PrefConstants.ADDRESS,"");
        TGender = prefManager.getString(PrefConstants.GENDER,"");
        TDob = prefManager.getString(PrefConstants.DOB,"");
        backBtn = findViewById(R.id.editprofile2_backbtn);
        backBtn.setOnClickListener(this);
        rg = findViewById(R.id.radiogroup_profile);
        save = findViewById(R.id.savebtn_profile2);
        progressSave = findViewById(R.id.pbHeaderProgress);
        dob_button = findViewById(R.id.dobbutton_profile);
        email = findViewById(R.id.email_profile);
        phone = findViewById(R.id.profile_mobile_number);
        addressLine = findViewById(R.id.profile_adressline);
        mobile_edit = findViewById(R.id.profile_mobile_edit);

        rbMale = findViewById(R.id.radioButton_male);
        rbFemale = findViewById(R.id.radioButton_female);



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_info);
        initialiseViews();
        // The views are filled before listeners are attached; backBtn already got its listener
        // inside initialiseViews.
        update_profile_details();
        mobile_edit.setOnClickListener(this);
        dob_button.setOnClickListener(this);
        save.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        // Shows the number that UpdateMobileNumber may have stored; Save later sends it back under
        // MOBILE.
        super.onResume();
        // Shows the number UpdateMobileNumber may have stored, which Save writes back under MOBILE.
        phone.setText(prefManager.getString(PrefConstants.MOBILE, ""));
    }

    /**
     * Any gender text other than exactly "Male" or "Female", including empty, leaves both radio
     * buttons unchecked.
     */
    public void update_profile_details() {
        email.setText(TEmail);
        phone.setText(TUname);
        addressLine.setText(TAddress);
        if (TGender.equals("Male")) {
            rbMale.setChecked(true);
        } else if (TGender.equals("Female")) {
            rbFemale.setChecked(true);
        }
        // An empty value and "01/01/1970" both show the " Date of Birth" placeholder instead of a
        // date.
        if (TDob.equals(null) || TDob.equals("") || TDob.equals("01/01/1970")) {
            dob_button.setText(" Date of Birth");
        } else {

            dob_button.setText(
                    convertDate(TDob));
        }


    }


    /**
     * The dialog opens 26 years before the current year, on today's month and day; the chosen date
     * returns through ondate.
     */
    private void showDatePicker() {
        DatePickerFragment date = new DatePickerFragment();
        /**
         * Preset the dialog to today's day and month, 26 years back
         */
        Calendar calender = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", calender.get(Calendar.YEAR) - 26);
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        /**
         * Set Call back to capture selected date
         */
        date.setCallBack(ondate);

        date.show(getSupportFragmentManager(), "Date Picker");
    }


    /**
     * Sends email, address, gender and date of birth as a plain map. The cached values change only
     * when the body is non-null with status "1"; any reply gives the Save button back.
     */
    private void updateUser(String UserId, String email, String address, String gender, String dob) {

        // Save is hidden behind the progress view until a reply or failure restores it.
        progressSave.setVisibility(View.VISIBLE);
        save.setVisibility(View.GONE);
        Map<String, String> basicDetails = new HashMap<>();
        basicDetails.put("skey", "YOUR_SKEY");
        basicDetails.put("user_id", UserId);
        basicDetails.put("email", email);
        basicDetails.put("address", address);
        basicDetails.put("gender", gender);
        basicDetails.put("dob", dob);
        RetrofitApiServices service = RetrofitApiManager.getSec().create(RetrofitApiServices.class);
        Call<BasicInfo> Update = service.getUpdateUser(basicDetails);

        Update.enqueue(new Callback<BasicInfo>() {
            @Override
            public void onResponse(Call<BasicInfo> call, Response<BasicInfo> response) {

                progressSave.setVisibility(View.GONE);
                save.setVisibility(View.VISIBLE);
                // Unlike the BasicProfile save, this reply also checks for a null body. The values
                // cached are the T* fields set at Save time, and MOBILE is written from the phone
                // text as well, though the request did not send it.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus().equals("1")) {

                    Log.d("Success", "success");
                    prefManager.setString(PrefConstants.MOBILE, TUname);
                    prefManager.setString(PrefConstants.EMAILID, TEmail);
                    prefManager.setString(PrefConstants.ADDRESS, TAddress);
                    prefManager.setString(PrefConstants.GENDER, TGender);
                    Log.d("yyyyTdobD", "" + TDob);
                    prefManager.setString(PrefConstants.DOB, TDob);


                }
            }

            @Override
            public void onFailure(Call<BasicInfo> call, Throwable t) {
                // A failure restores Save without caching anything or showing a message.
                progressDialog.dismiss();
                progressSave.setVisibility(View.GONE);
                save.setVisibility(View.VISIBLE);

            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v == dob_button) {
            showDatePicker();

        } else if (v == save) {

            // Network state gates the request; getActiveNetworkInfo returns null with no active
            // network, and then only the Snackbar appears.
            ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            boolean isConnected = (networkInfo != null && networkInfo.isConnectedOrConnecting());
            if (isConnected) {

                TUname = phone.getText().toString();
                TEmail = email.getText().toString();

                TAddress = addressLine.getText().toString();
                rb = findViewById(rg.getCheckedRadioButtonId());

                // getCheckedRadioButtonId returns -1 when nothing is checked, and rb is read only
                // in the other branch; with no selection an empty gender is sent.
                if (rg.getCheckedRadioButtonId() == -1) {
                    TGender = "";
                } else {
                    TGender = rb.getText().toString();

                }


                // TDob is sent as it was last set: the picker's unpadded form or the cached value.
                updateUser(prefManager.getString(PrefConstants.USERID,""), TEmail, TAddress, TGender, TDob);
            } else {
                Snackbar.make(mainLayout, "Please check the internet connection", Snackbar.LENGTH_LONG).show();
            }
        } else if (v == backBtn) {
            finish();
        } else if (v == mobile_edit) {
            // A number changed in UpdateMobileNumber shows up through onResume when this screen
            // returns.
            Intent intent = new Intent(this, UpdateMobileNumber.class);
            startActivity(intent);
        }


    }


}
