/*
 * Hosts a Feeds fragment in my_notes_container, and the back button finishes the activity.
 */
package com.ixsadex.profile.myNotes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.ixsadex.R;

/**
 * Profile's notes screen: the event feed in a screen of its own, with a back button.
 */
public class MyNotes extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notes);
        Button backBtn = findViewById(R.id.my_notes_back);
        backBtn.setOnClickListener(this);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the one already there, and adding again would stack a second feed.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.my_notes_container, new Feeds())
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
