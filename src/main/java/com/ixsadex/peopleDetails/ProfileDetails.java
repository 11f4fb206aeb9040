/*
 * Menu screen with three rows. Back closes the screen, and each of the other two starts a further
 * activity. The activity itself handles the clicks by comparing the clicked view with the stored
 * rows.
 */
package com.ixsadex.peopleDetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.ixsadex.R;

/**
 * The profile details: opens the basic profile (names, company, designation, photo) and the contact
 * info (mobile number, email, address, gender, date of birth).
 */
public class ProfileDetails extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept as fields so onClick can match the clicked view by identity.
     */
    private LinearLayout backBtn, basicProfileBtn, contactInfoBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_details);
        backBtn = findViewById(R.id.profile_details_back_btn);
        basicProfileBtn = findViewById(R.id.profile_details_basic_profile);
        contactInfoBtn = findViewById(R.id.profile_details_contact_info);
        // All three rows share this single listener, so any row added later needs its own branch
        // in onClick, or clicks on it do nothing.
        backBtn.setOnClickListener(this);
        basicProfileBtn.setOnClickListener(this);
        contactInfoBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            // The other branches leave this screen on the back stack, so pressing back from either
            // one returns here.
            finish();
        } else if (v == basicProfileBtn) {
            startActivity(new Intent(this, BasicProfile.class));
        } else if (v == contactInfoBtn) {
            startActivity(new Intent(this, ContactInfo.class));
        }
    }
}
