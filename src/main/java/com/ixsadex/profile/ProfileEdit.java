/*
 * Activity that only shows the profile edit layout; onSelectImageClick has an empty body, so taps
 * routed to it do nothing.
 */
package com.ixsadex.profile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixsadex.R;

public class ProfileEdit extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_edit);

    }

    public void onSelectImageClick (View view) {
    }
}
