/*
 * Hosts the meetings screen: a two-page ViewPager holding the request and schedule fragments, with
 * a fixed TabLayout kept in step with it. On creation it tints the heading from a stored colour,
 * reads the stored badge counters into UserDatabases' static fields, then writes them back with
 * the meeting counter set to zero. The back button finishes the activity.
 */
package com.ixsadex.profile.meetings;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.ixsadex.R;
import com.ixsadex.UserDatabases;
import com.ixsadex.databases.CounterDatabase;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;

public class Meetings extends AppCompatActivity implements View.OnClickListener {
    LinearLayout headingBg;
    LinearLayout back_button;


    MeetingRequest meetingRequest;
    MySchedules mySchedules;
    CounterDatabase cb;
    /**
     * Cursor over the counter table, opened and closed within updateOfflineDatas.
     */
    Cursor c;
    PrefManager mprefManager;

    public ViewPager mViewPager;

    public void initialise() {
        mprefManager = new PrefManager(this);
        // Both fragments are made once here, and getItem returns these same two instances each
        // time the pager asks.
        mySchedules = new MySchedules();
        meetingRequest = new MeetingRequest();
        headingBg = (LinearLayout) findViewById(R.id.meeting_heading_bg);
        back_button = findViewById(R.id.faq_backbutton);
        cb = new CounterDatabase(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meetings);
        initialise();
        // The colour is applied only when a non-empty string is stored; Color.parseColor throws
        // IllegalArgumentException for text it cannot read.
        if (!mprefManager.getString(PrefConstants.PRIMARY_COLOR_ONE, "").equals("")) {
            headingBg.setBackgroundColor(Color.parseColor("" + mprefManager.getString(PrefConstants.PRIMARY_COLOR_ONE, "")));
        }

        // Must run before clearMeetingCount, so the card, friend and notification values written
        // back are the ones just read from the database rather than older static values.
        updateOfflineDatas();
        loadViewPager();
        loadTabView();
        // Passing 0 for the meeting count resets that badge while the other three counters keep
        // their loaded values.
        clearMeetingCount(UserDatabases.cardCounter, UserDatabases.friendCounter, 0, UserDatabases.notificationCounter);
        back_button.setOnClickListener(this);
    }

    private void loadViewPager() {

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));

    }

    private void loadTabView() {
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.setMeeting)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.mySchedule)));
        // Swipes move the selected tab through this listener, and the tab listener below moves the
        // pager on a tap; both are needed for the two to stay in step.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    public class MyPageAdapter extends FragmentStatePagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // Position 0 is the request page and any other position the schedule page; getCount
            // returning 2 limits positions to 0 and 1, matching the two tabs.
            if (position == 0) {
                return meetingRequest;
            } else {
                return mySchedules;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == back_button) {
            this.finish();

        }
    }

    public void clearMeetingCount(int cardCount, int friendCount, int meetingCount, int notificationCount) {
        // Rows are deleted before the new values are written, so the table holds a single set of
        // counters afterwards.
        cb.deleteAllCounterDatas();
        cb.updateCounters(cardCount, friendCount, meetingCount, notificationCount);
    }

    public void updateOfflineDatas() {

        c = cb.getAllCounterDatas();
        if (c != null) {
            // If several rows exist, the values of the last row read are the ones kept; columns 1
            // to 4 go to the card, friend, meeting and notification counters in that order.
            while (c.moveToNext()) {
                UserDatabases.cardCounter = c.getInt(1);
                UserDatabases.friendCounter = c.getInt(2);
                UserDatabases.meetingCounter = c.getInt(3);
                UserDatabases.notificationCounter = c.getInt(4);
            }
            c.close();
        }
        cb.close();

    }
}
