/*
 * Shows one stored event as a strip of tabs over a swipeable pager, with one page per tab.
 * onCreate inflates the layout and calls initialise, which loads the first stored event record and
 * the requested tab index from the intent. One of the two setTabLayout methods then fills
 * tabNames, sizes the fragment arrays, and calls loadViewPager and then loadTabView. tabNames maps
 * each pager position to a tab-data index, and the strip, the page count and MyPageAdapter.getItem
 * all read it, so it must be complete before the adapter is set. With the singleWindow extra only
 * the requested tab is shown; otherwise every tab-data entry whose tab id is not "10" is shown.
 */
package com.ixsadex.EventDetails;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsadex.EventDetails.banner.Abstract;
import com.ixsadex.EventDetails.banner.Agenta;
import com.ixsadex.EventDetails.banner.Announcement;
import com.ixsadex.EventDetails.banner.Attendees;
import com.ixsadex.EventDetails.banner.Downloads;
import com.ixsadex.EventDetails.banner.Enquiry;
import com.ixsadex.EventDetails.banner.Exhibitor;
import com.ixsadex.EventDetails.banner.Gallery;
import com.ixsadex.EventDetails.banner.Layout;
import com.ixsadex.EventDetails.banner.LocationEvent;
import com.ixsadex.EventDetails.banner.Polls;
import com.ixsadex.EventDetails.banner.Speakers;
import com.ixsadex.EventDetails.banner.Summary;
import com.ixsadex.EventDetails.banner.TermsCondition;
import com.ixsadex.R;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.homepageFragments.homePage.homeDB.MessageDB;
import com.ixsadex.homepageFragments.homePage.homeDB.TabDatumDB;
import com.ixsadex.profile.myNotes.Feeds;
import com.ixsadex.sharedPreferences.PrefManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import whitelevel.chkdin.com.whitelevel.networks.entities.singleEventNew.TabLayoutDatas;

public class EventDetails extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the tab-data pages; its adapter is a MyPageAdapter, set in loadViewPager.
     */
    ViewPager mChildViewPager;
    TabLayout catagory_tab;
    private LinearLayout loadingLayout;
    private LinearLayout readyLayout;
    LinearLayout backBtn;
    TextView titleBar_tv;
    /**
     * One record per page, in page order, with that tab's title, type and index into messageDB's
     * tab data. Pager position i resolves to tab-data entry tabNames.get(i).getTabPosition().
     */
    private ArrayList<TabLayoutDatas> tabNames;
    /**
     * Each fragment array is indexed by pager position and keeps the last fragment of its type
     * built for that page. setTabLayout allocates all of them with the page count before the
     * adapter is set, because getItem writes into them.
     */
    Summary[] summaryObj;
    Agenta[] agentaObj;
    Attendees[] attendeesObj;
    Feeds[] feedObj;
    Speakers[] speakersObj;
    Gallery[] galleryObj;
    Enquiry[] enquiryObj;
    Layout[] layoutObj;
    Polls[] pollObj;
    TermsCondition[] termsConditionObj;
    Downloads[] downloadsObj;
    Announcement[] announcementObj;
    Abstract[] anAbstractObj;
    Exhibitor[] exhibitorsObj;
    LocationEvent[] locationEventObj;
    int EVENT_ID;
    private Button bookNowBtn;
    private Button moreEventBtn;
    private PrefManager mprefManager;
    String termsCondition;
    /**
     * Index into the event's tab data, from the "tabPosition" intent extra, or 0 when the extra is
     * absent. It picks the lone tab in single-tab mode and the opening page otherwise.
     */
    int TAB_POSITION;
    /**
     * The event being shown, the first record returned by getAllEventDetails. Every tab title and
     * type, and the enquiry page's event id, come from it.
     */
    private MessageDB messageDB;
    private Realm realm;
    private RealmController realmController;
    private RealmResults<MessageDB> messageResults;

    /**
     * Must run after setContentView, because every findViewById here looks in that layout. It must
     * also run before setTabLayout, which needs messageDB, tabNames and the two status layouts.
     */
    private void initialise() {
        this.realm = RealmController.getInstance().getRealm();
        this.realmController = RealmController.with(this);
        this.messageResults = this.realmController.getAllEventDetails();
        // Needs at least one stored event record; the first one is the event this screen shows.
        this.messageDB = messageResults.get(0);
        this.TAB_POSITION = getIntent().getIntExtra("tabPosition", 0);
        catagory_tab = (TabLayout) findViewById(R.id.preevent_sliding_tab);
        catagory_tab.setTabGravity(TabLayout.GRAVITY_FILL);
        mChildViewPager = (ViewPager) findViewById(R.id.viewpager_preevent);
        // Starts empty; the setTabLayout methods append one record per page to it.
        tabNames = new ArrayList<>();
        loadingLayout = (LinearLayout) findViewById(R.id.preevent_loading_layout);
        readyLayout = (LinearLayout) findViewById(R.id.preevent_ready_layout);
        backBtn = (LinearLayout) findViewById(R.id.preevent_backBtn);

        titleBar_tv = (TextView) findViewById(R.id.preevent_tabtitle);
        // The title bar shows the event's title, not the title of a tab.
        titleBar_tv.setText(messageDB.getTitle());

        mprefManager = new PrefManager(EventDetails.this);


        bookNowBtn = (Button) findViewById(R.id.preEventBookNow);
        moreEventBtn = (Button) findViewById(R.id.preEventMoreEvent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated first because initialise looks up its views.
        setContentView(R.layout.activity_event_details);
        initialise();

        // The singleWindow extra decides between a single tab for TAB_POSITION and the full
        // filtered list.
        if (getIntent().getBooleanExtra("singleWindow", false)) {
            Log.d("size435", "Value:" + getIntent().getIntExtra("tabPosition", 0));
            setTabLayout(TAB_POSITION);
        } else {
            setTabLayout();
        }


        // Only backBtn is given this listener, so onClick reacts to it alone.
        backBtn.setOnClickListener(this);
    }

    public void loadViewPager() {
        // Sets a new adapter on each call. Pages are built on demand by getItem from tabNames, so
        // tabNames and the fragment arrays must already be filled.
        mChildViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
    }

    @Override
    public void onClick(View v) {
        // Closes this screen, returning to whatever activity started it.
        if (v == backBtn) {
            finish();

        }


    }

    /**
     * Adds one tab per tabNames entry, in the same order as the pages, so a tab index is a pager
     * position. With tab data [about, venue (id "10"), agenda], "agenda" is tab 1 and page 1, and
     * its page shows tab-data entry 2.
     */
    public void loadTabView() {
        // Scrollable, so a long tab list scrolls sideways instead of squeezing every tab into the
        // strip width.
        catagory_tab.setTabMode(TabLayout.MODE_SCROLLABLE);

        for (int i = 0; i < tabNames.size(); i++) {
            // Each tab's text is the tab-data title saved in tabNames, so tab i labels page i.
            catagory_tab.addTab(catagory_tab.newTab().setText(tabNames.get(i).getTabName()));
        }

        // Swiping the pager moves the selected tab on the strip.
        mChildViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(catagory_tab));
        // Tapping a tab moves the pager, so together with the listener above the strip and pager
        // stay in step both ways.
        catagory_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                mChildViewPager.setCurrentItem(tab.getPosition());


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // This runs after the listeners are attached, so the jump moves the pager and selects the
        // matching tab on the strip. The page is the one that shows tab-data entry TAB_POSITION.
        for (int i = 0; i < tabNames.size(); i++) {
            // Tab-data indices in tabNames are unique, so at most one page matches. If
            // TAB_POSITION names an entry left out of the list, such as one with tab id "10",
            // nothing matches and the pager stays on page 0. In single-tab mode the lone record
            // always matches, giving page 0.
            if (tabNames.get(i).getTabPosition() == TAB_POSITION) {
                mChildViewPager.setCurrentItem(i);
            }
        }
    }

    /**
     * Builds one fragment per pager position, for the tab-data entry that tabNames records at that
     * position. The fragment is chosen by that entry's type and gets its tab-data index.
     */
    class MyPageAdapter extends FragmentStatePagerAdapter {


        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Looks up the page's tab-data entry through tabNames and picks a fragment class by that
         * entry's type string. Each fragment gets the entry's index as "tabPosition", and the
         * enquiry page also gets the event id.
         */
        @Override
        public Fragment getItem(int position) {

            Bundle args;

            // The pager only asks for positions 0 to getCount() - 1, so the null return below is
            // not reached from it.
            if (position >= 0) {

                args = new Bundle();
                // Converts the pager position to a tab-data index; the two differ once an entry is
                // left out. For example, if entry 0 has tab id "10", page 0 reads entry 1.
                int tabPosition = tabNames.get(position).getTabPosition();
                if (messageDB.getTabData().get(tabPosition).getType().equals("about")) {


                    // Both branches give the same value in single-tab mode, where the lone
                    // record's index is TAB_POSITION. In full mode the else branch gives each page
                    // its own index.
                    if (getIntent().getBooleanExtra("singleWindow", false)) {
                        args.putInt("tabPosition", TAB_POSITION);
                    } else {
                        args.putInt("tabPosition", tabPosition);
                    }
                    // Stored in the page's own slot, so a page rebuilt later overwrites its
                    // earlier fragment.
                    summaryObj[position] = new Summary();
                    summaryObj[position].setArguments(args);
                    return summaryObj[position];


                } else if (messageDB.getTabData().get(tabPosition).getType().equals("agenda")) {

                    if (getIntent().getBooleanExtra("singleWindow", false)) {
                        args.putInt("tabPosition", TAB_POSITION);
                    } else {
                        args.putInt("tabPosition", tabPosition);
                    }
                    agentaObj[position] = new Agenta();
                    agentaObj[position].setArguments(args);
                    return agentaObj[position];
                } else if (messageDB.getTabData().get(tabPosition).getType().equals("attendees")) {

                    if (getIntent().getBooleanExtra("singleWindow", false)) {
                        args.putInt("tabPosition", TAB_POSITION);
                    } else {
                        args.putInt("tabPosition", tabPosition);
                    }
                    attendeesObj[position] = new Attendees();
                    attendeesObj[position].setArguments(args);
                    return attendeesObj[position];
                } else if (messageDB.getTabData().get(tabPosition).getType().equals("speaker") || messageDB.getTabData().get(tabPosition).getType().equals("partner")) {

                    if (getIntent().getBooleanExtra("singleWindow", false)) {
                        args.putInt("tabPosition", TAB_POSITION);
                    } else {
                        args.putInt("tabPosition", tabPosition);
                    }
                    speakersObj[position] = new Speakers();
                    speakersObj[position].setArguments(args);
                    return speakersObj[position];
                } else if (messageDB.getTabData().get(tabPosition).getType().equals("tweetline")) {

                    if (getIntent().getBooleanExtra("singleWindow", false)) {
                        args.putInt("tabPosition", TAB_POSITION);
                    } else {
                        args.putInt("tabPosition", tabPosition);
                    }
                }

                // Starts a new if chain rather than an else. Every branch above returns, so only a
                // tweetline entry or an unmatched type reaches this point.
                if (messageDB.getTabData().get(tabPosition).getType().equals("gallery")) {

                    if (getIntent().getBooleanExtra("singleWindow", false)) {
                        args.putInt("tabPosition", TAB_POSITION);
                    } else {
                        args.putInt("tabPosition", tabPosition);
                    }
                    galleryObj[position] = new Gallery();
                    galleryObj[position].setArguments(args);
                    return galleryObj[position];
                } else if (messageDB.getTabData().get(tabPosition).getType().equals("feed")) {

                    if (getIntent().getBooleanExtra("singleWindow", false)) {
                        args.putInt("tabPosition", TAB_POSITION);
                    } else {
                        args.putInt("tabPosition", tabPosition);
                    }
                    feedObj[position] = new Feeds();
                    feedObj[position].setArguments(args);
                    return feedObj[position];
                }
                else if (messageDB.getTabData().get(tabPosition).getType().equals("enquiry")) {

                    if (getIntent().getBooleanExtra("singleWindow", false)) {
                        args.putInt("tabPosition", TAB_POSITION);
                    } else {
                        args.putInt("tabPosition", tabPosition);
                    }
                    // The enquiry page is the only one given the event id, under the key
                    // "event_id".
                    args.putString("event_id", messageDB.getEventId());
                    enquiryObj[position] = new Enquiry();
                    enquiryObj[position].setArguments(args);
                    return enquiryObj[position];
                } else if (messageDB.getTabData().get(tabPosition).getType().equals("venue")) {

                    if (getIntent().getBooleanExtra("singleWindow", false)) {
                        args.putInt("tabPosition", TAB_POSITION);
                    } else {
                        args.putInt("tabPosition", tabPosition);
                    }
                    locationEventObj[position] = new LocationEvent();
                    locationEventObj[position].setArguments(args);
                    return locationEventObj[position];
                } else if (messageDB.getTabData().get(tabPosition).getType().equals("layout")) {

                    if (getIntent().getBooleanExtra("singleWindow", false)) {
                        args.putInt("tabPosition", TAB_POSITION);
                    } else {
                        args.putInt("tabPosition", tabPosition);
                    }
                    layoutObj[position] = new Layout();
                    layoutObj[position].setArguments(args);
                    return layoutObj[position];
                } else if (messageDB.getTabData().get(tabPosition).getType().equals("tc")) {

                    if (getIntent().getBooleanExtra("singleWindow", false)) {
                        args.putInt("tabPosition", TAB_POSITION);
                    } else {
                        args.putInt("tabPosition", tabPosition);
                    }
                    termsConditionObj[position] = new TermsCondition();
                    termsConditionObj[position].setArguments(args);
                    return termsConditionObj[position];
                } else if (messageDB.getTabData().get(tabPosition).getType().equals("polls")) {

                    if (getIntent().getBooleanExtra("singleWindow", false)) {
                        args.putInt("tabPosition", TAB_POSITION);
                    } else {
                        args.putInt("tabPosition", tabPosition);
                    }
                    pollObj[position] = new Polls();
                    pollObj[position].setArguments(args);
                    return pollObj[position];
                } else if (messageDB.getTabData().get(tabPosition).getType().equals("download")) {

                    if (getIntent().getBooleanExtra("singleWindow", false)) {
                        args.putInt("tabPosition", TAB_POSITION);
                    } else {
                        args.putInt("tabPosition", tabPosition);
                    }
                    downloadsObj[position] = new Downloads();
                    downloadsObj[position].setArguments(args);
                    return downloadsObj[position];
                } else if (messageDB.getTabData().get(tabPosition).getType().equals("announcement")) {

                    if (getIntent().getBooleanExtra("singleWindow", false)) {
                        args.putInt("tabPosition", TAB_POSITION);
                    } else {
                        args.putInt("tabPosition", tabPosition);
                    }
                    announcementObj[position] = new Announcement();
                    announcementObj[position].setArguments(args);
                    return announcementObj[position];
                } else if (messageDB.getTabData().get(tabPosition).getType().equals("abstract")) {

                    if (getIntent().getBooleanExtra("singleWindow", false)) {
                        args.putInt("tabPosition", TAB_POSITION);
                    } else {
                        args.putInt("tabPosition", tabPosition);
                    }
                    anAbstractObj[position] = new Abstract();
                    anAbstractObj[position].setArguments(args);
                    return anAbstractObj[position];
                } else if (messageDB.getTabData().get(tabPosition).getType().equals("exhibitor")) {

                    if (getIntent().getBooleanExtra("singleWindow", false)) {
                        args.putInt("tabPosition", TAB_POSITION);
                    } else {
                        args.putInt("tabPosition", tabPosition);
                    }
                    exhibitorsObj[position] = new Exhibitor();
                    exhibitorsObj[position].setArguments(args);
                    return exhibitorsObj[position];
                }


                // Reached for any type with no branch, including unknown types from the stored tab
                // data. Such a tab gets an empty page, as the pager needs a fragment for every page.
                return new Fragment();
            }
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page whenever the adapter
            // reports a data change, instead of keeping fragments by position.
            return POSITION_NONE;
        }


        /**
         * One page per tabNames entry, the same count as the tabs on the strip.
         */
        @Override
        public int getCount() {
            // Matches the number of tabs added in loadTabView, since both counts come from
            // tabNames.
            return tabNames.size();


        }
    }

    /**
     * Single-tab mode records only the entry at tab_position, so the strip has one tab and the
     * pager one page, position 0, and every fragment array has length 1.
     */
    private void setTabLayout(int tab_position) {

        // Unlike the full list, this path does not skip tab id "10", so a requested entry with
        // that id is still shown.
        TabLayoutDatas layoutDatas = new TabLayoutDatas();
        layoutDatas.setTabName(messageDB.getTabData().get(tab_position).getTitle());
        layoutDatas.setTabType(messageDB.getTabData().get(tab_position).getType());
        layoutDatas.setTabPosition(tab_position);
        tabNames.add(layoutDatas);
        speakersObj = new Speakers[1];
        summaryObj = new Summary[1];
        agentaObj = new Agenta[1];
        enquiryObj = new Enquiry[1];
        layoutObj = new Layout[1];
        attendeesObj = new Attendees[1];
        feedObj = new Feeds[1];

        pollObj = new Polls[1];
        locationEventObj = new LocationEvent[1];
        announcementObj = new Announcement[1];
        termsConditionObj = new TermsCondition[1];
        galleryObj = new Gallery[1];
        downloadsObj = new Downloads[1];
        anAbstractObj = new Abstract[1];
        exhibitorsObj = new Exhibitor[1];
        // Swaps the loading view for the content before the pager is built.
        readyLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        // The adapter is set before the tabs so that loadTabView's final jump has pages to move
        // to.
        loadViewPager();
        loadTabView();
    }

    /**
     * Lists every tab-data entry except those whose tab id is "10" (the venue). The strip, the
     * pages and the fragment arrays all follow the count that remains. For example, 6 entries
     * with one id "10" give 5 tabs, 5 pages and arrays of length 5.
     */
    private void setTabLayout() {


        // Keeps each entry's original index i, so the gaps left by skipped entries are bridged
        // through tabNames rather than by renumbering the tab data.
        for (int i = 0; i < messageDB.getTabData().size(); i++) {
            if (!(messageDB.getTabData().get(i).getTabId().equals("10"))) {
                TabLayoutDatas layoutDatas = new TabLayoutDatas();
                layoutDatas.setTabName(messageDB.getTabData().get(i).getTitle());
                layoutDatas.setTabType(messageDB.getTabData().get(i).getType());
                layoutDatas.setTabPosition(i);
                tabNames.add(layoutDatas);
            }


        }
        // Sized after filtering, so each array has exactly one slot per page.
        speakersObj = new Speakers[tabNames.size()];
        summaryObj = new Summary[tabNames.size()];
        agentaObj = new Agenta[tabNames.size()];
        enquiryObj = new Enquiry[tabNames.size()];
        layoutObj = new Layout[tabNames.size()];
        attendeesObj = new Attendees[tabNames.size()];
        feedObj = new Feeds[tabNames.size()];

        pollObj = new Polls[tabNames.size()];
        locationEventObj = new LocationEvent[tabNames.size()];
        announcementObj = new Announcement[tabNames.size()];
        termsConditionObj = new TermsCondition[tabNames.size()];
        galleryObj = new Gallery[tabNames.size()];
        downloadsObj = new Downloads[tabNames.size()];
        anAbstractObj = new Abstract[tabNames.size()];
        exhibitorsObj = new Exhibitor[tabNames.size()];
        readyLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);

        loadViewPager();
        loadTabView();
    }


}
