/*
 * Changes the number in two steps. A send press asks the server to text a code to the typed
 * number, and a verify press checks that code for the same number. The number is captured in a
 * field at send time, so verify uses it even if the box is edited later. Both calls share the
 * Reply callback, which toasts the server's message and runs the step's follow-up only on status
 * "1"; the code box appears only after a successful send.
 */
package com.ixsadex.peopleDetails;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixsadex.R;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the user's mobile number: the server sends a code to the new number, and once the code is
 * confirmed the number is stored under MOBILE and the screen closes.
 */
public class UpdateMobileNumber extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout backBtn, codeLayout;
    private EditText numberBox, codeBox;
    private Button sendBtn, verifyBtn;
    private PrefManager prefManager;
    /** The number the last code was sent to. */
    private String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_mobile_number);
        prefManager = new PrefManager(this);
        backBtn = findViewById(R.id.update_mobile_back_btn);
        numberBox = findViewById(R.id.update_mobile_number);
        sendBtn = findViewById(R.id.update_mobile_send_btn);
        codeLayout = findViewById(R.id.update_mobile_code_layout);
        codeBox = findViewById(R.id.update_mobile_code);
        verifyBtn = findViewById(R.id.update_mobile_verify_btn);
        // Prefills the stored number, or an empty box when none is saved, so the user edits it
        // rather than retyping it.
        numberBox.setText(prefManager.getString(PrefConstants.MOBILE, ""));
        backBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        verifyBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Runs on every click, back included; getSec hands back its cached Retrofit unless the
        // api.url property has changed.
        RetrofitApiServices api = RetrofitApiManager.getSec().create(RetrofitApiServices.class);
        if (v == backBtn) {
            finish();
        } else if (v == sendBtn) {
            // Trimmed so stray spaces never reach the server; this is also the value verify sends
            // and MOBILE later stores.
            number = numberBox.getText().toString().trim();
            api.getNewMobileOtp("YOUR_SKEY", number).enqueue(new Reply() {
                @Override
                void done() {
                    codeLayout.setVisibility(View.VISIBLE);
                }
            });
        } else if (v == verifyBtn) {
            api.getCheckOtp("YOUR_SKEY", number, codeBox.getText().toString().trim()).enqueue(new Reply() {
                @Override
                void done() {
                    // The preference changes only after the server accepts the code, so a failed
                    // check keeps the old number.
                    prefManager.setString(PrefConstants.MOBILE, number);
                    finish();
                }
            });
        }
    }

    /** Shows the server's message, and goes on with done() when its status is "1". */
    private abstract class Reply implements Callback<UpdateMobilePojo> {

        abstract void done();

        @Override
        public void onResponse(Call<UpdateMobilePojo> call, Response<UpdateMobilePojo> response) {
            Toast.makeText(UpdateMobileNumber.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            // Any status other than "1" still shows the message but stops the flow there.
            if (response.body().getStatus().equals("1")) {
                done();
            }
        }

        @Override
        public void onFailure(Call<UpdateMobilePojo> call, Throwable t) {
            // A network failure never reaches done(), so the code box stays hidden or the screen
            // stays open.
            Toast.makeText(UpdateMobileNumber.this, "Please check your internet connection!", Toast.LENGTH_SHORT).show();
        }
    }
}
