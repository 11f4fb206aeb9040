/*
 * Runs the screen where a user types the code sent to their phone and, once the server accepts it,
 * starts a logged-in session. The mobile number and country code come from the launching Intent
 * and go into both the verify request and the resend request. A verify reply with status "1"
 * writes the session flag and profile fields to PrefManager, starts the push-token upload on a
 * worker thread and opens HomeActivity on a fresh task; any other reply shows an error toast. A
 * text watcher toggles the soft keyboard when the box holds six characters.
 */
package com.ixsadex.otpVerification;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsadex.HomeActivity;
import com.ixsadex.R;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.fcm.ChekdInFirebaseInstanceIDService;
import com.ixsadex.networks.entities.SendChat;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;
import com.ixsadex.signUp.GetSignUp;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPVerification extends AppCompatActivity implements View.OnClickListener {
    LinearLayout verify_btn;
    EditText otp_textBox;
    LinearLayout otp_box_layout;
    IntentFilter inf = new IntentFilter();
    PrefManager prefManager;

    /**
     * Set once in initialise from the Intent extras and read by both doLogin and resendOtp, which
     * send them as given.
     */
    String MOBILE_NUMBER, COUNTRY_CODE;
    /**
     * Written on the worker thread started by saveMyFcm and passed on from there; nothing on the
     * main thread reads it.
     */
    String FCMToken;
    private TextView resendBtn;
    private Realm realm;

    ProgressDialog progressDialog;

    private void initialise() {
        prefManager = new PrefManager(this);
        realm = RealmController.with(this).getRealm();
        // The launcher must supply extras: getExtras returns null for an Intent without any, and
        // the getString calls then throw NullPointerException, while a missing key only yields
        // null.
        Bundle extras = getIntent().getExtras();
        MOBILE_NUMBER = extras.getString("mobile");
        COUNTRY_CODE = extras.getString("countrycode");

        verify_btn = (LinearLayout) findViewById(R.id.auto_otp_verify_btn);
        otp_textBox = (EditText) findViewById(R.id.auto_otp_text_box);

        verify_btn.setOnClickListener(this);

        resendBtn = (TextView) findViewById(R.id.resend_btn);
        resendBtn.setOnClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initialise, whose findViewById calls would otherwise
        // return null.
        setContentView(R.layout.activity_auto_otpverification);

        initialise();

        // Must follow initialise, which assigns otp_textBox.
        textWatcher();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the two given this listener in initialise; a click
        // from any other view does nothing.
        if (v == verify_btn) {
            doLogin();
        } else if (v == resendBtn) {
            resendOtp();
        }
    }

    private void doLogin() {

        // Each press builds a new dialog and replaces the field, and the callbacks dismiss
        // whichever dialog the field holds when the reply arrives.
        progressDialog = new ProgressDialog(OTPVerification.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.show();

        RetrofitApiServices apiServices = RetrofitApiManager.getSec().create(RetrofitApiServices.class);
        // The code is trimmed but its length is not checked, so pressing verify with four digits
        // still sends a request and the server's reply decides.
        apiServices.getOtpUserInfo(
                "YOUR_API_KEY",
                "29887",
                COUNTRY_CODE,
                MOBILE_NUMBER,
                otp_textBox.getText().toString().trim()).enqueue(new Callback<OtpUserInfo>() {
            @Override
            public void onResponse(Call<OtpUserInfo> call, Response<OtpUserInfo> response) {

                // Success needs both a 2xx HTTP code and a status equal to the string "1"; a 2xx
                // reply with any other status lands in the else branch and shows the wrong-code
                // toast.
                if (response.isSuccessful() && response.body().getStatus().equals("1")) {
                    progressDialog.dismiss();
                    // SESSION holds the string "true", not a boolean.
                    prefManager.setString(PrefConstants.SESSION, "true");

                    // Concatenating with "" turns each value into text, so a null field is stored
                    // as the four characters null rather than throwing, and an id of 42 is stored
                    // as "42".
                    prefManager.setString(PrefConstants.USERID, response.body().getData().getId() + "");
                    // The username value is what goes under the MOBILE key.
                    prefManager.setString(PrefConstants.MOBILE, response.body().getData().getUsername() + "");
                    prefManager.setString(PrefConstants.EMAILID, response.body().getData().getEmail() + "");
                    prefManager.setString(PrefConstants.DISPLAYNAME, response.body().getData().getDisplayname() + "");
                    prefManager.setString(PrefConstants.FNAME, response.body().getData().getFirstname() + "");
                    prefManager.setString(PrefConstants.LNAME, response.body().getData().getLastname() + "");
                    prefManager.setString(PrefConstants.DOB, response.body().getData().getDob() + "");
                    prefManager.setString(PrefConstants.GENDER, response.body().getData().getGender() + "");
                    prefManager.setString(PrefConstants.PHONE, response.body().getData().getPhone() + "");
                    prefManager.setString(PrefConstants.ADDRESS, response.body().getData().getAddress() + "");
                    prefManager.setString(PrefConstants.COMPANY, response.body().getData().getBusinessCompany() + "");
                    prefManager.setString(PrefConstants.DESIGNATION, response.body().getData().getBusinessDesignation() + "");
                    prefManager.setString(PrefConstants.INTERESTS, response.body().getData().getBusinessTags() + "");
                    prefManager.setString(PrefConstants.PHOTOURL, response.body().getData().getPhoto() + "");
                    prefManager.setString(PrefConstants.BIO, response.body().getData().getBio() + "");
                    prefManager.setString(PrefConstants.SKILLS, response.body().getData().getSkills() + "");
                    prefManager.setString(PrefConstants.COUNTRY_CODE, response.body().getData().getCountryCode() + "");
                    prefManager.setString(PrefConstants.PASS_ID, response.body().getData().getPassId() + "");
                    // Comes after USERID is written because it reads the id back from preferences;
                    // moving it earlier would pass the previous or empty id.
                    saveMyFcm(prefManager.getString(PrefConstants.USERID, ""));
                    // Opens the home screen without waiting for the token upload, which carries on
                    // in its own thread.
                    openHomePage();

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(OTPVerification.this, "Enter the correct OTP", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OtpUserInfo> call, Throwable t) {
                // A network or parse failure closes the dialog and shows the connection message.
                progressDialog.dismiss();
                Toast.makeText(OTPVerification.this, "Please check the internet connection", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Asks for a new code with the request SignUp sends for this country code and number.
     */
    private void resendOtp() {
        RetrofitApiManager.getSec().create(RetrofitApiServices.class)
                .doLoginAttendee("YOUR_API_KEY", "29887", COUNTRY_CODE, MOBILE_NUMBER)
                .enqueue(new Callback<GetSignUp>() {
                    @Override
                    public void onResponse(Call<GetSignUp> call, Response<GetSignUp> response) {
                        // Only a successful reply with status "1" gives feedback; any other status
                        // or HTTP error shows nothing, and no progress dialog is used here.
                        if (response.isSuccessful() && response.body() != null && response.body().getStatus().equals("1")) {
                            Toast.makeText(OTPVerification.this, "A new code has been sent", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetSignUp> call, Throwable t) {
                        Toast.makeText(OTPVerification.this, "Please check the internet connection", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void openHomePage() {

        Intent intent = new Intent(OTPVerification.this, HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK removes this screen and everything beneath it, so Back
        // from the home screen does not return to code entry.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    private void saveMyFcm(String userId) {
        // The device id sent is the package name joined to ANDROID_ID with "_". For example,
        // ANDROID_ID "a1b2c3d4e5f60718" gives "com.ixsadex_a1b2c3d4e5f60718".
        final String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        final ChekdInFirebaseInstanceIDService chekdInFirebaseInstanceIDService = new ChekdInFirebaseInstanceIDService();
        // token refresh and fetch run off the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onTokenRefresh is called before getToken on the same newly built instance, so
                // whatever it does to that object happens before the token is read.
                chekdInFirebaseInstanceIDService.onTokenRefresh();
                FCMToken = chekdInFirebaseInstanceIDService.getToken();
                saveFcmApi(FCMToken, "com.ixsadex" + "_" + android_id);
            }
        }).start();
    }

    private void saveFcmApi(String tokenFcm, String mDeviceId) {
        RetrofitApiServices apiServices = RetrofitApiManager.getSec().create(RetrofitApiServices.class);
        // USERID is read again from preferences rather than taken from saveMyFcm's argument; both
        // callbacks are empty, so the outcome of the upload, success or failure, is ignored.
        apiServices.saveFcm("YOUR_API_KEY", prefManager.getString(PrefConstants.USERID, ""), tokenFcm, mDeviceId).enqueue(new Callback<SendChat>() {
            @Override
            public void onResponse(Call<SendChat> call, Response<SendChat> response) {

            }

            @Override
            public void onFailure(Call<SendChat> call, Throwable t) {

            }
        });
    }

    private void textWatcher() {
        otp_textBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change that leaves exactly six characters: typing the sixth digit
                // of "123456" triggers it, pasting seven characters does not, and deleting from
                // seven back to six triggers it again.
                if (s.length() == 6) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggle the soft keyboard once all six digits are in
                    inputManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
