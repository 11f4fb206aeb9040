/*
 * Serves as the entry screen. It sends the user to the home screen, or lets them ask for an OTP
 * for a mobile number. On creation it fetches the event's style colours in the background. If the
 * stored session flag is "true" it opens the home screen and stops. Otherwise it asks for
 * permissions and, when the picker starts on country code 91, attaches a watcher that enables the
 * verify button only for a 10-character number. Verify sends the selected code and number to the
 * server and opens the OTP screen when the status is "1". Skip and unregister store the session
 * flag and open the home screen once a network is found.
 */
package com.ixsadex.signUp;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsadex.HomeActivity;
import com.ixsadex.R;
import com.ixsadex.networks.entities.appStyle.GetAppStyle;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.otpVerification.OTPVerification;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;
import com.ixsadex.utility.PermissionManager;
import com.hbb20.CountryCodePicker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * SignUp class lets the user sign in with a mobile number or skip
 *
 * @see AppCompatActivity
 */
public class SignUp extends AppCompatActivity implements View.OnClickListener {

    /**
     * Anchor for Snackbars, including ones shown from network callbacks.
     */
    public LinearLayout mainLayout;
    /**
     * Button instances for UI components
     */
    private Button verifyBtn, skipBtn, registerBtn, unregisterBtn;
    /**
     * Mobile number input
     */
    private EditText mobileNumberEt;
    /**
     * Country code name instance
     */
    private CountryCodePicker countryCodePicker;
    /**
     * Textview that explains why the number is needed
     */
    private TextView why_btn;
    /**
     * Textview for warnings information
     */
    private TextView warningText;
    int mobile_length;
    private ImageView tick_mark;
    private LinearLayout invalid_warning,phoneNumberLayout;
    private TextView underLineView;
    private LinearLayout skipLayout;
    /**
     * A new dialog is created on each verify request, and the callbacks dismiss the one most
     * recently assigned.
     */
    ProgressDialog progressDialog;
    /**
     * Country code digits from the picker, for example "91"; the watcher refreshes it on every
     * text change through getCurrentCountryCode.
     */
    public String countryCodeWithoutPass;
    private PrefManager prefManager;
    private PermissionManager permissionManager;

    /**
     * Passed as one batch to PermissionManager in askPermissions; the grant results are only
     * logged in onRequestPermissionsResult.
     */
    String[] permission = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION


    };
    /**
     * Must run after setContentView, or findViewById returns null; it also creates prefManager,
     * which onCreate reads right after.
     */
    private void initialiseView() {

        prefManager = new PrefManager(this);
        mainLayout = findViewById(R.id.sign_up_layout);
        mobile_length = 0;
        countryCodePicker = findViewById(R.id.signup_country_code);
        mobileNumberEt = findViewById(R.id.mobile_number_et);
        warningText = findViewById(R.id.signup_warning_text);
        verifyBtn = findViewById(R.id.mobile_proceed);
        why_btn = findViewById(R.id.signup_why_btn);
        tick_mark = findViewById(R.id.signup_tick_mark);
        invalid_warning = findViewById(R.id.sign_up_invalid_number_layout);
        skipBtn = findViewById(R.id.skip_btn);
        registerBtn = findViewById(R.id.register_btn);
        unregisterBtn = findViewById(R.id.unregister_btn);
        phoneNumberLayout = findViewById(R.id.phone_number_layout);
        underLineView = findViewById(R.id.under_line_phone);
        skipLayout = findViewById(R.id.skip_btn_layout);


        // Every button routes to this activity's onClick, which tells them apart by object
        // identity.
        skipBtn.setOnClickListener(this);
        why_btn.setOnClickListener(this);
        verifyBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        unregisterBtn.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        initialiseView();
        // Sent before the session check, so the colours are requested even when the screen closes
        // at once.
        getAppStyle();
        if (prefManager.getString(PrefConstants.SESSION, "").equals("true")) {
            startActivity(new Intent(SignUp.this, HomeActivity.class));
            finish();
            // Returning here skips the permission request and the watcher for a user who is
            // already signed in.
            return;
        }

        askPermissions();
        countryCodeWithoutPass = countryCodePicker.getSelectedCountryCode();
        // The watcher is attached only when the picker's first code is "91"; once attached, it
        // reads the current code on each change, so picking another country switches it to the
        // 8-or-more rule.
        if (countryCodeWithoutPass.equals("91"))
            textWatcher();

        skipBtn.setEnabled(true);


    }

    @Override
    public void onClick(View view) {

        if (view == why_btn) {
            showDialog();

        } else if (view == skipBtn) {
            // Disabled to block repeated taps while the home screen starts; re-enabled below when
            // there is no network, so the user can retry.
            skipBtn.setEnabled(false);
            if (isConnected()) {
                // Storing "true" makes the next onCreate jump straight to HomeActivity.
                prefManager.setString(PrefConstants.SESSION, "true");
                startActivity(new Intent(SignUp.this, HomeActivity.class));
                // finishAffinity closes this screen and any below it in the task, so Back from
                // home does not return to sign-up.
                finishAffinity();

            } else {
                skipBtn.setEnabled(true);
                Snackbar.make(mainLayout, "Please check the internet connection", Snackbar.LENGTH_LONG).show();
            }

        } else if (view == verifyBtn) {


            // Counts the trimmed text for every country, so for example 7 digits gets the toast
            // and 8 digits sends the request.
            if (mobileNumberEt.getText().toString().trim().length() >= 8) {
                getOtp(countryCodePicker.getSelectedCountryCode(), mobileNumberEt.getText().toString().trim());
            } else {
                Toast.makeText(this, "Mobile Number is empty! Please enter the number", Toast.LENGTH_LONG).show();

            }
        } else if (view == registerBtn) {

            // Reveals the phone input, its underline, verify and skip, and hides both first
            // choices, so the two choices can be made only once per screen.
            phoneNumberLayout.setVisibility(View.VISIBLE);
            underLineView.setVisibility(View.VISIBLE);
            verifyBtn.setVisibility(View.VISIBLE);
            registerBtn.setVisibility(View.GONE);
            unregisterBtn.setVisibility(View.GONE);
            skipLayout.setVisibility(View.VISIBLE);

        } else if (view == unregisterBtn) {

            // Same path as skip, except the button is not disabled while HomeActivity starts.
            if (isConnected()) {
                prefManager.setString(PrefConstants.SESSION, "true");
                startActivity(new Intent(SignUp.this, HomeActivity.class));
                finishAffinity();

            } else {
                Snackbar.make(mainLayout, "Please check the internet connection", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Also updates countryCodeWithoutPass as a side effect, so the field always matches the last
     * value read.
     */
    public String getCurrentCountryCode() {

        countryCodeWithoutPass = countryCodePicker.getSelectedCountryCode();
        return countryCodeWithoutPass;
    }

    private void textWatcher() {
        mobileNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String countryCode = getCurrentCountryCode();
                String mobileNumber = mobileNumberEt.getText().toString().trim();
                // s.length() counts the raw, untrimmed text, so with code 91 exactly 10 characters
                // enable verify and an 11th disables it again.
                if (s.length() == 10 && countryCode.equals("91")) {
                    verifyBtn.setEnabled(true);
                    verifyBtn.setClickable(true);
                    verifyBtn.setAlpha(1.0f);
                    why_btn.setVisibility(View.GONE);
                    tick_mark.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard state, so a keyboard showing while the
                    // 10th digit is typed is hidden.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                } else if (s.length() >= 8 && !countryCode.equals("91")) {
                    verifyBtn.setEnabled(true);
                    verifyBtn.setClickable(true);
                    verifyBtn.setAlpha(1.0f);
                    why_btn.setVisibility(View.GONE);
                    tick_mark.setVisibility(View.VISIBLE);
                } else {
                    // Below the threshold, verify is dimmed to half opacity and the "why" link
                    // returns in place of the tick.
                    verifyBtn.setEnabled(false);
                    verifyBtn.setClickable(false);
                    verifyBtn.setAlpha(0.5f);
                    why_btn.setVisibility(View.VISIBLE);
                    tick_mark.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Explains from string resources why the number is needed; "Got it" only closes it.
     */
    public void showDialog() {

        AlertDialog alertDialog = new AlertDialog.Builder(SignUp.this)
                .setTitle(R.string.why)
                .setMessage(R.string.whyMsg)
                .setPositiveButton("Got it", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void getOtp(String countryCode, String mobile) {
        // Cancelable lets the user dismiss the spinner, but the request keeps running and its
        // callback still acts when it returns.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.show();

        RetrofitApiManager.getSec().create(RetrofitApiServices.class)
                .doLoginAttendee("YOUR_API_KEY", "29887", countryCode, mobile)
                .enqueue(new Callback<GetSignUp>() {
                    @Override
                    public void onResponse(Call<GetSignUp> call, Response<GetSignUp> response) {

                        if (response.isSuccessful() && response.body() != null) {
                            // Status "1" means the OTP was sent; the number is not saved here,
                            // only passed to OTPVerification.
                            if (response.body().getStatus().equals("1")) {
                                progressDialog.dismiss();
                                Intent otpIntent = new Intent(SignUp.this, OTPVerification.class);
                                // The code and number the OTP was sent to are passed on, even if the
                                // user edits the views during the request.
                                otpIntent.putExtra("countrycode", countryCode);
                                otpIntent.putExtra("mobile", mobile);
                                startActivity(otpIntent);
                            }
                            // Status "0" carries a server message, which is shown in an app-styled
                            // alert.
                            if (response.body().getStatus().equals("0")) {
                                progressDialog.dismiss();
                                // Concatenating with "" turns a null message into the text "null"
                                // instead of throwing. A screen the user has left shows no dialog.
                                if (!isFinishing()) displaySmsVerificationResponse("" + response.body().getMessage());
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<GetSignUp> call, Throwable t) {
                        // Any transport failure, such as a timeout or no network, reaches this
                        // branch and gets the internet message.
                        progressDialog.dismiss();
                        Snackbar.make(mainLayout, "Please check the internet connection", Snackbar.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Fetches the two theme colours for the stored event and saves them under the PRIMARY_COLOR
     * keys; a failed request or any status other than "1" leaves stored colours unchanged.
     */
    private void getAppStyle() {

        RetrofitApiManager.getSec().create(RetrofitApiServices.class)
                .appStyle("YOUR_API_KEY", prefManager.getString(PrefConstants.EVENT_ID,"29887"))
                .enqueue(new Callback<GetAppStyle>() {
                    @Override
                    public void onResponse(Call<GetAppStyle> call, Response<GetAppStyle> response) {

                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().getStatus().equals("1")) {
                                prefManager.setString(PrefConstants.PRIMARY_COLOR_ONE, response.body().getData().getColorHexa1());
                                prefManager.setString(PrefConstants.PRIMARY_COLOR_TWO, response.body().getData().getColorHexa2());

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetAppStyle> call, Throwable t) {

                    }
                });

    }

    /**
     * Returns false when there is no active network; a network still connecting counts as
     * connected.
     */
    private boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());

    }

    private void displaySmsVerificationResponse(String message) {

        AlertDialog alertDialog;
        // On API 21 and above the dialog uses AppCompatAlertDialogStyle; older versions get the
        // default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle).create();
        } else {
            alertDialog = new AlertDialog.Builder(this).create();
        }
        alertDialog.setTitle(getResources().getString(R.string.app_name));
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * PermissionManager gets the application context plus this activity, which receives the
     * results in onRequestPermissionsResult.
     */
    private void askPermissions() {
        permissionManager = new PermissionManager(getApplicationContext(), this);
        permissionManager.checkPermission(permission);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Results for PermissionManager's request code are only logged. No path here depends on whether a
        // permission was granted.
        if (requestCode == PermissionManager.PERMISSION_REQUEST_CODE) {
            // Android supplies permissions and grantResults as parallel arrays of equal length, so
            // index i pairs each name with its result.
            for (int i = 0; i < permissions.length; i++) {
                Log.d("permissionsxxx", " name :" + permissions[i] + " ::: result :" + grantResults[i]);
            }
        }

    }
}
