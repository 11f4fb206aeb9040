package com.ixsadex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixsadex.homepageFragments.homePage.Home;
import com.ixsadex.homepageFragments.Agenda;
import com.ixsadex.homepageFragments.liveChat.ChatFragment;
import com.ixsadex.homepageFragments.peopleAround.PeopleAround;
import com.ixsadex.profile.Profile;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hosts the five pages: the event home, the feed, the attendee list, the chats and the profile.
 * Each page has a tab button at the bottom, and each showing of a page is a new instance of it.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The root view, a Snackbar anchor for the hosted pages.
     */
    public static View homeMainLayout;
    private final Map<Integer, Class<? extends Fragment>> pages = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        homeMainLayout = findViewById(R.id.home_main_layout);
        pages.put(R.id.home_tab_home, Home.class);
        pages.put(R.id.home_tab_feed, Agenda.class);
        pages.put(R.id.home_tab_people, PeopleAround.class);
        pages.put(R.id.home_tab_chat, ChatFragment.class);
        pages.put(R.id.home_tab_profile, Profile.class);

        for (int tab : pages.keySet()) {
            View button = findViewById(tab);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(this);
        }
        if (!pages.isEmpty()) {
            showPage(pages.keySet().iterator().next());
        }
    }

    @Override
    public void onClick(View v) {
        showPage(v.getId());
    }

    private void showPage(int tab) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_container, Fragment.instantiate(this, pages.get(tab).getName()))
                .commit();
    }

    /**
     * Shows the attendee list, where the user picks someone to chat with.
     */
    public void change() {
        showPage(R.id.home_tab_people);
    }
}
