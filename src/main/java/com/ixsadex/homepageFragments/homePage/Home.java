/*
 * Shows the home page for one event, either fetched from the server or read back from the Realm
 * cache. When online, onCreateView calls getEventDetails. A good reply writes a few summary fields
 * to shared preferences, then saveDetails replaces every cached event table in one asynchronous
 * Realm transaction. Its success callback calls setDetails, which fills the banner, title, book
 * button and tab grid from the first cached MessageDB. When offline, the page goes straight to the
 * cached data, or to the retry layout if the cache is empty. Pull-to-refresh and the retry button
 * both run the same fetch again, and initialise must run first because every other method uses the
 * views and handles it sets.
 */
package com.ixsadex.homepageFragments.homePage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsadex.EventDetails.EventDetails;
import com.ixsadex.EventDetails.eventDetails.Ad;
import com.ixsadex.EventDetails.eventDetails.Announcement;
import com.ixsadex.EventDetails.eventDetails.Datum;
import com.ixsadex.EventDetails.eventDetails.Datum_;
import com.ixsadex.EventDetails.eventDetails.Event;
import com.ixsadex.EventDetails.eventDetails.Message;
import com.ixsadex.EventDetails.eventDetails.Questions;
import com.ixsadex.EventDetails.eventDetails.Speaker;
import com.ixsadex.EventDetails.eventDetails.TabDatum;
import com.ixsadex.EventDetails.eventDetails.TicketCategory;
import com.ixsadex.EventDetails.eventDetails.TicketDatum;
import com.ixsadex.HomeActivity;
import com.ixsadex.R;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.homepageFragments.homePage.homeDB.AdDB;
import com.ixsadex.homepageFragments.homePage.homeDB.AdsNewDB;
import com.ixsadex.homepageFragments.homePage.homeDB.AnnouncementDB;
import com.ixsadex.homepageFragments.homePage.homeDB.DatumDB;
import com.ixsadex.homepageFragments.homePage.homeDB.Datum_Db;
import com.ixsadex.homepageFragments.homePage.homeDB.MessageDB;
import com.ixsadex.homepageFragments.homePage.homeDB.OrganizersDB;
import com.ixsadex.homepageFragments.homePage.homeDB.QuestionsDB;
import com.ixsadex.homepageFragments.homePage.homeDB.SpeakerDb;
import com.ixsadex.homepageFragments.homePage.homeDB.TabDatumDB;
import com.ixsadex.homepageFragments.homePage.homeDB.TicketCategoryDB;
import com.ixsadex.homepageFragments.homePage.homeDB.TicketDatumDB;
import com.ixsadex.homepageFragments.homePage.homeDB.TimeDataDB;
import com.ixsadex.homepageFragments.homePage.homeDB.TimeStatusDB;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;
import com.ixsadex.ticketBooking.PickAClass;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import whitelevel.chkdin.com.whitelevel.EventDetails.eventDetails.AdsNew;

/**
 * The fragment is its own click and refresh listener, so one onClick serves the attend, book and
 * retry buttons and tells them apart by view identity or view id.
 */
public class Home extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{

    private TextView eventHeading;
    private RecyclerView home_rv;
    /**
     * bannerLogo and bannerImage are loaded with Picasso in setDetails, falling back to bundled
     * resources when the cached URL is an empty string.
     */
    private ImageView bannerLogo, bannerImage, adSlider;
    private TextView eventTitle, eventTime;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * loadingLayout, loadedLayout and retryLayout are the three page states; each branch below
     * hides or shows them together so the page is left in one state.
     */
    private LinearLayout adLayout, loadingLayout, titleBar;
    private Button attendBtn, bookNowBtn;
    private NestedScrollView loadedLayout;
    private HomeAdapter homeAdapter;
    private Realm realm;
    private RealmController realmController;
    /**
     * Passed to HomeAdapter when it is built; setDetails clears and refills this same list and
     * then notifies the adapter, rather than assigning a new list to the field.
     */
    ArrayList<TabDatumDB> tabList;
    /**
     * Queried once in initialise; setDetails later reads index 0 of this same results object after
     * saveDetails commits, relying on Realm results updating themselves instead of querying again.
     */
    private RealmResults<MessageDB> messageResults;
    private GridLayoutManager gridLayoutManager;
    /**
     * Layout animation resource applied to the grid, so its items animate in when the grid lays
     * them out.
     */
    private int animation = R.anim.layout_animation_right_to_left;
    private static final String TAG = "Home";
    private PrefManager prefManager;
    List<String> tabSpan;
    String FEEDBACKURL;
    /**
     * The loader and retryBtn take turns: a retry click hides the button and shows the loader, and
     * onFailure puts them back.
     */
    AVLoadingIndicatorView loader;
    Button retryBtn;
    LinearLayout retryLayout;

    /**
     * Creates the preference, Realm and controller handles, looks up every view and wires the
     * listeners and the grid. onCreateView calls it before touching any field, since everything
     * else reads what it sets.
     */
    private void initialise(View v) {
        prefManager = new PrefManager(getContext());
        // The shared Realm instance is what saveDetails uses to start its asynchronous
        // transaction; the transaction itself runs with its own Realm passed into execute.
        realm = RealmController.getInstance().getRealm();
        realmController = RealmController.with(getActivity());
        // An empty result here is what sends onCreateView to the retry layout when there is no
        // network.
        messageResults = realmController.getAllEventDetails();
        tabSpan = new ArrayList<>();
        FEEDBACKURL = "";
        titleBar = (LinearLayout) v.findViewById(R.id.home_page_title_bar);
        eventHeading = (TextView) v.findViewById(R.id.home_event_title);
        bannerImage = (ImageView) v.findViewById(R.id.event_banner);
        bannerLogo = (ImageView) v.findViewById(R.id.event_logo);
        adSlider = (ImageView) v.findViewById(R.id.event_adImageSLider);
        eventTitle = (TextView) v.findViewById(R.id.event_title);
        eventTime = (TextView) v.findViewById(R.id.event_time);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.tabLayout_swipeRefreshLayout);
        adLayout = (LinearLayout) v.findViewById(R.id.event_adSlider);
        attendBtn = (Button) v.findViewById(R.id.event_attendBtn);
        bookNowBtn = (Button) v.findViewById(R.id.event_booknow_btn);
        loadedLayout = (NestedScrollView) v.findViewById(R.id.tabLayout_loaded);
        loadingLayout = (LinearLayout) v.findViewById(R.id.tabLayout_loadingLayout);
        retryLayout = (LinearLayout) v.findViewById(R.id.home_retry_layout);
        retryBtn = (Button) v.findViewById(R.id.home_fragment_retry_btn);
        loader = (AVLoadingIndicatorView) v.findViewById(R.id.home_fragment_retry_btn_loader);
        // All three buttons route to this fragment's onClick, which checks which view was clicked.
        retryBtn.setOnClickListener(this);
        attendBtn.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        home_rv = (RecyclerView) v.findViewById(R.id.event_rv);
        // The animation is loaded with the activity as context, so initialise needs the fragment
        // to be attached, as it is during onCreateView.
        LayoutAnimationController layoutAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), animation);
        home_rv.setLayoutAnimation(layoutAnimation);
        tabList = new ArrayList<>();
        // The item listener expects each clicked view to carry a Bundle tag holding a "position"
        // int; Bundle.getInt returns 0 when the key is absent. That position, an index into the
        // filtered tabList, is passed to EventDetails as "tabPosition".
        homeAdapter = new HomeAdapter(getContext(), tabList, view -> {
            Bundle bundle = (Bundle) view.getTag();
            final int position = bundle.getInt("position");
            Intent intent = new Intent(getContext(), EventDetails.class);
            intent.putExtra("tabPosition", position);
            startActivity(intent);
        });
        // The grid sits inside the NestedScrollView, so turning off its own nested scrolling lets
        // the outer view scroll the banner and grid as one page.
        home_rv.setNestedScrollingEnabled(false);
        // Three columns; with, say, seven tabs the grid shows three rows of three, three and one.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        home_rv.setLayoutManager(gridLayoutManager);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip a
        // full relayout of itself when items change.
        home_rv.setHasFixedSize(true);
        home_rv.setAdapter(homeAdapter);
        bookNowBtn.setOnClickListener(this);
    }

    /**
     * Inflates the layout, runs initialise, applies the saved theme colours, then picks between a
     * network fetch, the cached details and the retry layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        initialise(v);
        Log.e(TAG, "onCreateView: ");
        // An empty preference means no colour is saved, so the layout default stays. Any non-empty
        // value must be a form Color.parseColor accepts, such as "#RRGGBB", or the call throws
        // IllegalArgumentException.
        if(!prefManager.getString(PrefConstants.PRIMARY_COLOR_ONE, "").equals(""))
            titleBar.setBackgroundColor(Color.parseColor(prefManager.getString(PrefConstants.PRIMARY_COLOR_ONE, "")));
        if(!prefManager.getString(PrefConstants.PRIMARY_COLOR_TWO, "").equals(""))
            bookNowBtn.setBackgroundColor(Color.parseColor(prefManager.getString(PrefConstants.PRIMARY_COLOR_TWO, "")));
        // While a network is present the fetch always runs, even when a cache exists. The layouts
        // are not switched here; the fetch callbacks or saveDetails switch them later.
        if (isConnected()) {
            Log.e(TAG, "onCreateView: iconnected");
            getEventDetails();
        } else if (messageResults.size() == 0) {
            // offline with nothing cached: the retry layout, as after a failed fetch
            loadingLayout.setVisibility(View.GONE);
            retryLayout.setVisibility(View.VISIBLE);
        } else{
            // offline: show the cached event details
            Log.e(TAG, "onCreateView: realmController.getAllDetailsCount() > 0");
            loadingLayout.setVisibility(View.GONE);
            loadedLayout.setVisibility(View.VISIBLE);
            // setDetails needs at least one cached MessageDB, which the branch above makes sure of.
            setDetails();
        }
        return v;
    }

    /**
     * Fetches the event. On success the summary fields go to preferences and the full message goes
     * to saveDetails. A transport failure or a failed reply shows the retry layout.
     */
    private void getEventDetails() {
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so they can touch views directly. The user id falls back
        // to an empty string when none is saved, and the same fixed event id is sent by the book
        // button.
        RetrofitApiManager.getSec().create(RetrofitApiServices.class).getSingleEventNew("YOUR_API_KEY", prefManager.getString(PrefConstants.USERID, ""), "29887", "", "", "1").enqueue(new Callback<Event>() {
            @Override
            public void onResponse(Call<Event> call, Response<Event> response) {
                // Only a 2xx response with a body whose status is "1" is cached. Any other reply
                // shows the retry layout, as a network failure does.
                if (response.isSuccessful() && response.body()!=null && response.body().getStatus().equals("1")) {
                    // Appending "" turns each value into a String, so a null getter result is
                    // stored as the text "null" rather than as a missing value.
                    prefManager.setString(PrefConstants.DATE_TO_START, response.body().getMessage().getTimeData().getStartDate()+"");
                    prefManager.setString(PrefConstants.DATE_TO_END, response.body().getMessage().getTimeData().getEndDate()+"");
                    prefManager.setString(PrefConstants.START_HOUR, response.body().getMessage().getTimeData().getStartHour() + "");
                    prefManager.setString(PrefConstants.END_HOUR, response.body().getMessage().getTimeData().getEndHour() + "");
                    prefManager.setString(PrefConstants.VENUE, response.body().getMessage().getVenueName()+"");
                    prefManager.setString(PrefConstants.EVENT_NAME, response.body().getMessage().getTitle()+"");
                    prefManager.setString(PrefConstants.EVENT_BANNER, response.body().getMessage().getImageUrl()+"");
                    prefManager.setString(PrefConstants.EVENT_STARTS, response.body().getMessage().getEventStarts()+"");

                    Log.e("cat",response.body().getMessage().getTitle()+"");

                    // The summary preferences are written before the cache transaction starts, so
                    // they already hold the new values even if that transaction later fails.
                    Message message = response.body().getMessage();
                    String positions = response.body().getMessage().getPositions();
                    // The regex also drops whitespace around each comma, so "1, 2 ,3" becomes the
                    // list ["1", "2", "3"]. Arrays.asList returns a fixed-size list.
                    tabSpan= Arrays.asList(positions.split("\\s*,\\s*"));
                    // saveDetails returns right away because its transaction is asynchronous; the
                    // switch to the loaded layout happens in its success callback.
                    saveDetails(message);
                } else {
                    // The toast with the HTTP code appears only for non-2xx replies; a 2xx reply
                    // whose status is not "1" shows no toast.
                    if(!response.isSuccessful())
                    Toast.makeText(getContext(), "Internet fail "+response.code(), Toast.LENGTH_SHORT).show();
                    if(response.body()!=null)
                    Log.e(TAG, "onResponse: not successful" + response.body().getStatus());
                    // onFailure is called directly with a null throwable so that a failed reply
                    // goes through the same layout changes as a transport error.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<Event> call, Throwable t) {
                // A network failure or a failed reply swaps the page for the retry layout, even
                // when cached details exist. It also restores the retry button that onClick hid
                // and stops the pull-to-refresh spinner.
                Log.e(TAG, "Fail", t);
                // The order matters little, but all of these run together so the retry state fully
                // replaces both the loading and the loaded views.
                loadingLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
                loadedLayout.setVisibility(View.GONE);
                retryBtn.setVisibility(View.VISIBLE);
                loader.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * The attend button closes the host activity. A view with the tabLayout_frame id opens
     * EventDetails using the same Bundle "position" tag contract as the grid listener. Book and
     * retry are handled below.
     */
    @Override
    public void onClick(View view) {
        if (view == attendBtn) {
            // finish ends the whole host activity, not only this fragment.
            getActivity().finish();
        } else if (view.getId()==R.id.tabLayout_frame) {
            Bundle bundle = (Bundle) view.getTag();
            final int position = bundle.getInt("position");
            // This branch reads the tag the same way as the adapter listener, so such a view must
            // carry a Bundle with a "position" int.
            Intent i = new Intent(getActivity().getBaseContext(), EventDetails.class);
            i.putExtra("tabPosition", position);
            startActivity(i);
        }
        else if(view == bookNowBtn){
            // Booking opens PickAClass with the same fixed event id used in the fetch, and only
            // while a network is present.
            if(isConnected()) {
                Intent i = new Intent(getActivity(), PickAClass.class);
                Log.d("eventId", "29887");
                i.putExtra("event_id", "29887");
                startActivity(i);
            }else{
                // Offline, the button is left enabled and a Snackbar is shown on
                // HomeActivity.homeMainLayout, a static view that HomeActivity must have set
                // before this runs.
                bookNowBtn.setEnabled(true);
                Snackbar.make(HomeActivity.homeMainLayout, "Please check the internet connection", Snackbar.LENGTH_LONG).show();
            }
        } else if(retryBtn == view){
            // The retry button is hidden and replaced by the loader for the length of the fetch.
            // onFailure shows the button again; on success the whole retry layout is hidden
            // instead.
            retryBtn.setVisibility(View.GONE);
            loader.setVisibility(View.VISIBLE);
            getEventDetails();
        }
    }

    /**
     * Replaces the whole event cache with one Message inside a single asynchronous Realm
     * transaction. Readers see either the old cache or the new one. If execute throws, for example
     * on a null nested object, the transaction is cancelled, the old cache stays, and only onError
     * runs.
     */
    public void saveDetails(final Message message) {
        Log.e(TAG,"saveDetails: ");
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Log.e(TAG,"saveDetails: executeTransactionAsync");
                // All fourteen cached tables are emptied first, so the cache only ever holds the
                // one event being saved plus the rows linked from it.
                realm.delete(MessageDB.class);
                realm.delete(AnnouncementDB.class);
                realm.delete(AdDB.class);
                realm.delete(AdsNewDB.class);
                realm.delete(TicketCategoryDB.class);
                realm.delete(TicketDatumDB.class);
                realm.delete(QuestionsDB.class);
                realm.delete(OrganizersDB.class);
                realm.delete(TimeDataDB.class);
                realm.delete(TabDatumDB.class);
                realm.delete(DatumDB.class);
                realm.delete(Datum_Db.class);
                realm.delete(SpeakerDb.class);
                realm.delete(TimeStatusDB.class);
                // The id is requested with the transaction's own Realm after the deletes, so it
                // reflects the emptied MessageDB table.
                int nextId = realmController.getNextEventDetails(realm);
                // The id is given as MessageDB's primary key; Realm throws if that key already
                // exists, which the delete above rules out here.
                MessageDB messageDb = realm.createObject(MessageDB.class, nextId);

                messageDb.setEventId(message.getId());
                messageDb.setYoutubeChannelUri(message.getYoutubeChannelUri());
                messageDb.setVenueName(message.getVenueName());
                messageDb.setGeoLatitude(message.getGeoLatitude());
                messageDb.setGeoLongitude(message.getGeoLongitude());
                messageDb.setEntryExit(message.getEntryExit());

                // Child rows get random UUID keys, so each insert has a distinct key without any
                // counter. They are reached through links from messageDb rather than looked up by
                // key.
                TimeStatusDB timeStatusDb = realm.createObject(TimeStatusDB.class, UUID.randomUUID().toString());
                // Unlike the lists below, time status is read without a null check, so a missing
                // one throws and rolls back the whole transaction.
                timeStatusDb.setM(message.getTimeStatus().getM());
                timeStatusDb.setD(message.getTimeStatus().getD());
                timeStatusDb.setH(message.getTimeStatus().getH());
                timeStatusDb.setI(message.getTimeStatus().getI());
                timeStatusDb.setS(message.getTimeStatus().getS());
                messageDb.setTimeStatus(timeStatusDb);

                messageDb.setIsAnnouncements(message.getIsAnnouncements());

                // Each list follows the same pattern: a null or empty source list leaves the
                // RealmList empty, so the setter always gets a list and never null.
                RealmList<AnnouncementDB> announcements = new RealmList<>();
                if(message.getAnnouncements() !=null && message.getAnnouncements().size()>0) {
                    for (int i = 0; i < message.getAnnouncements().size(); i++) {
                        AnnouncementDB announcementDb = realm.createObject(AnnouncementDB.class, UUID.randomUUID().toString());
                        announcementDb.setId(message.getAnnouncements().get(i).getId());
                        announcementDb.setMessage(message.getAnnouncements().get(i).getMessage());
                        announcementDb.setCreateAt(message.getAnnouncements().get(i).getCreateAt());
                        announcements.add(announcementDb);
                    }
                }
                messageDb.setAnnouncements(announcements);

                messageDb.setShowAbout(message.getShowAbout());
                messageDb.setShowVenue(message.getShowVenue());
                messageDb.setShowAgenda(message.getShowAgenda());
                messageDb.setShowSpeakers(message.getShowSpeakers());
                messageDb.setShowAttendee(message.getShowAttendee());
                messageDb.setShowPoll(message.getShowPoll());
                messageDb.setShowTc(message.getShowTc());
                messageDb.setShowTimeline(message.getShowTimeline());
                messageDb.setShowTwetline(message.getShowTwetline());
                messageDb.setShowTab1(message.getShowTab1());
                messageDb.setShowTab2(message.getShowTab2());
                messageDb.setIslive(message.getIslive());
                messageDb.setIsButton(message.getIsButton());
                messageDb.setIsattend(message.getIsattend());
                messageDb.setIsMyConnects(message.getIsMyConnects());
                messageDb.setIsregistered(message.getIsregistered());
                messageDb.setPreNetworking(message.getPreNetworking());
                messageDb.setIsOrganizer(message.getIsOrganizer());
                messageDb.setMultipleCurrency(message.getMultipleCurrency());
                messageDb.setCurrency(message.getCurrency());
                messageDb.setEventOffer(message.getEventOffer());
                messageDb.setFacebookid(message.getFacebookid());
                messageDb.setFavorite(message.getFavorite());
                messageDb.setEventType(message.getEventType());
                messageDb.setLocation(message.getLocation());
                messageDb.setTitle(message.getTitle());
                messageDb.setContent(message.getContent());
                messageDb.setLocationId(message.getLocationId());
                messageDb.setFacebookEventId(message.getFacebookEventId());
                messageDb.setChkdinTicket(message.getChkdinTicket());
                messageDb.setTicketUri(message.getTicketUri());

                // Ads and new-style ads are copied the same way, url and src only, into separate
                // lists and separate tables.
                RealmList<AdDB> ads = new RealmList<>();
                if(message.getAds() != null && message.getAds().size()>0) {
                    for (int i = 0; i < message.getAds().size(); i++) {
                        AdDB adDb = realm.createObject(AdDB.class, UUID.randomUUID().toString());
                        adDb.setUrl(message.getAds().get(i).getUrl());
                        adDb.setSrc(message.getAds().get(i).getSrc());
                        ads.add(adDb);
                    }
                }
                messageDb.setAds(ads);

                RealmList<AdsNewDB> adsNew = new RealmList<>();
                if(message.getAdsNew() != null && message.getAdsNew().size()>0) {
                    for (int i = 0; i < message.getAdsNew().size(); i++) {
                        AdsNewDB adsNewDb = realm.createObject(AdsNewDB.class, UUID.randomUUID().toString());
                        adsNewDb.setUrl(message.getAdsNew().get(i).getUrl());
                        adsNewDb.setSrc(message.getAdsNew().get(i).getSrc());
                        adsNew.add(adsNewDb);
                    }
                }
                messageDb.setAdsNew(adsNew);

                RealmList<TicketCategoryDB> ticketCategories = new RealmList<>();
                if(message.getTicketCategories() != null && message.getTicketCategories().size()>0) {
                    for(int i =0;i<message.getTicketCategories().size(); i++) {
                        TicketCategoryDB tcd = realm.createObject(TicketCategoryDB.class, UUID.randomUUID().toString());
                        tcd.setCategoryId(message.getTicketCategories().get(i).getCategoryId());
                        tcd.setCategoryName(message.getTicketCategories().get(i).getCategoryName());
                        ticketCategories.add(tcd);
                    }
                }
                messageDb.setTicketCategories(ticketCategories);

                // Each ticket gets its own list of question rows built inside the ticket loop, so
                // a question belongs to exactly one ticket.
                RealmList<TicketDatumDB> ticketData = new RealmList<>();
                if(message.getTicketData() != null && message.getTicketData().size()>0) {
                    for (int i = 0; i < message.getTicketData().size(); i++) {
                        TicketDatumDB tdd = realm.createObject(TicketDatumDB.class, UUID.randomUUID().toString());
                        tdd.setTicketId(message.getTicketData().get(i).getTicketId());
                        tdd.setTicketCategory(message.getTicketData().get(i).getTicketCategory());
                        tdd.setTicketCategoryName(message.getTicketData().get(i).getTicketCategoryName());
                        tdd.setTicketText(message.getTicketData().get(i).getTicketText());
                        tdd.setCategory(message.getTicketData().get(i).getCategory());
                        tdd.setRegLastDate(message.getTicketData().get(i).getRegLastDate());
                        tdd.setRegLastTime(message.getTicketData().get(i).getRegLastTime());
                        tdd.setStartDate(message.getTicketData().get(i).getStartDate());
                        tdd.setEndDate(message.getTicketData().get(i).getEndDate());
                        tdd.setStartTime(message.getTicketData().get(i).getStartTime());
                        tdd.setEndTime(message.getTicketData().get(i).getEndTime());
                        tdd.setOldPrice(message.getTicketData().get(i).getOldPrice());
                        tdd.setPrice(message.getTicketData().get(i).getPrice());
                        tdd.setCurrency(message.getTicketData().get(i).getCurrency());
                        tdd.setTotalTickets(message.getTicketData().get(i).getTotalTickets());
                        tdd.setSold(message.getTicketData().get(i).getSold());
                        tdd.setSoldOut(message.getTicketData().get(i).getSoldOut());
                        tdd.setFees(message.getTicketData().get(i).getFees());
                        tdd.setMinPerPerson(message.getTicketData().get(i).getMinPerPerson());
                        tdd.setMaxPerPerson(message.getTicketData().get(i).getMaxPerPerson());
                        tdd.setStatus(message.getTicketData().get(i).getStatus());
                        tdd.setEnableName(message.getTicketData().get(i).getEnableName());
                        tdd.setEnableAge(message.getTicketData().get(i).getEnableAge());
                        tdd.setEnableEmail(message.getTicketData().get(i).getEnableEmail());
                        tdd.setEnableMobile(message.getTicketData().get(i).getEnableMobile());

                        RealmList<QuestionsDB> ticketQuestions = new RealmList<>();
                        // Only the questions list of each ticket is sized here; an empty list
                        // gives an empty RealmList.
                        if (message.getTicketData() != null && message.getTicketData().get(i).getQuestions().size() > 0) {
                            for (int j = 0; j < message.getTicketData().get(i).getQuestions().size(); j++) {
                                QuestionsDB questionsDb = realm.createObject(QuestionsDB.class, UUID.randomUUID().toString());
                                questionsDb.setQuestionId(message.getTicketData().get(i).getQuestions().get(j).getId());
                                questionsDb.setQuestion(message.getTicketData().get(i).getQuestions().get(j).getQuestion());
                                questionsDb.setType(message.getTicketData().get(i).getQuestions().get(j).getType());
                                questionsDb.setData(message.getTicketData().get(i).getQuestions().get(j).getData());
                                questionsDb.setEventId(message.getTicketData().get(i).getQuestions().get(j).getEventId());
                                questionsDb.setTicketId(message.getTicketData().get(i).getQuestions().get(j).getTicketId());
                                questionsDb.setCreateAt(message.getTicketData().get(i).getQuestions().get(j).getCreateAt());

                                ticketQuestions.add(questionsDb);
                            }
                        }
                        tdd.setQuestions(ticketQuestions);
                        ticketData.add(tdd);
                    }
                }
                messageDb.setTicketData(ticketData);

                messageDb.setEventLogo(message.getEventLogo());
                messageDb.setImageUrl(message.getImageUrl());
                messageDb.setFbEventUri(message.getFbEventUri());
                messageDb.setEventTimezone(message.getEventTimezone());
                messageDb.setVenuePhone(message.getVenuePhone());
                messageDb.setOrganizerPhone(message.getOrganizerPhone());
                messageDb.setVenueEmail(message.getVenueEmail());
                messageDb.setVenueWebsite(message.getVenueWebsite());
                messageDb.setFacebookPage(message.getFacebookPage());
                messageDb.setTwitterPage(message.getTwitterPage());
                messageDb.setLinkedinPage(message.getLinkedinPage());
                messageDb.setInstagramPage(message.getInstagramPage());
                messageDb.setYoutubePage(message.getYoutubePage());
                messageDb.setMessageStatus(message.getMessageStatus());
                messageDb.setPollStatus(message.getPollStatus());
                messageDb.setEnquiryStatus(message.getEnquiryStatus());
                messageDb.setCity(message.getCity());
                messageDb.setEventStartsSortField(message.getEventStartsSortField());
                messageDb.setStartTime(message.getStartTime());
                messageDb.setEndTime(message.getEndTime());
                messageDb.setEventStarts(message.getEventStarts());
                messageDb.setEventEnds(message.getEventEnds());
                messageDb.setFbPageid(message.getFbPageid());
                messageDb.setStreet(message.getStreet());
                messageDb.setFbPhoto(message.getFbPhoto());
                messageDb.setDistance(message.getDistance());
                messageDb.setAttend(message.getAttend());
                messageDb.setAttendeeStatus(message.getAttendeeStatus());
                messageDb.setCategory(message.getCategory());
                messageDb.setLayoutStatus(message.getLayoutStatus());

                // Organizers and time data are single linked objects read without null checks, so
                // a reply missing either aborts the transaction as described above.
                OrganizersDB organizers = realm.createObject(OrganizersDB.class, UUID.randomUUID().toString());
                organizers.setName(message.getOrganizers().getName());
                organizers.setEmail(message.getOrganizers().getEmail());
                organizers.setPhone(message.getOrganizers().getPhone());
                organizers.setAddress(message.getOrganizers().getAddress());
                organizers.setCity(message.getOrganizers().getCity());
                organizers.setCountry(message.getOrganizers().getCountry());
                organizers.setUrlKey(message.getOrganizers().getUrlKey());
                messageDb.setOrganizers(organizers);
                messageDb.setSponsored(message.getSponsored());
                messageDb.setShowGallery(message.getShowGallery());
                messageDb.setShowDownloads(message.getShowDownloads());
                messageDb.setAppVisibility(message.getAppVisibility());
                messageDb.setWebVisibility(message.getWebVisibility());
                messageDb.setEventMinAmount(message.getEventMinAmount());

                TimeDataDB timeDataDb = realm.createObject(TimeDataDB.class, UUID.randomUUID().toString());
                timeDataDb.setStartDate(message.getTimeData().getStartDate());
                timeDataDb.setEndDate(message.getTimeData().getEndDate());
                timeDataDb.setStartHour(message.getTimeData().getStartHour());
                timeDataDb.setStartMinute(message.getTimeData().getStartMinute());
                timeDataDb.setEndHour(message.getTimeData().getEndHour());
                timeDataDb.setEndMinute(message.getTimeData().getEndMinute());
                messageDb.setTimeData(timeDataDb);

                // Tab data nests four levels: tabs hold data items, data items hold agenda items,
                // and agenda items hold speakers. Each level's rows are created in the Realm first
                // and then added to the parent's list, which is then set on the parent.
                RealmList<TabDatumDB> tabData = new RealmList<>();
                if(message.getTabData() !=null && message.getTabData().size()>0) {
                    for (int i = 0; i < message.getTabData().size(); i++) {
                        TabDatumDB tabDatumDb = realm.createObject(TabDatumDB.class, UUID.randomUUID().toString());
                        tabDatumDb.setTabId(message.getTabData().get(i).getId());
                        tabDatumDb.setTitle(message.getTabData().get(i).getTitle());
                        tabDatumDb.setImage(message.getTabData().get(i).getImage());
                        tabDatumDb.setType(message.getTabData().get(i).getType());
                        // Locations are stored as a RealmList of plain strings; a null source
                        // leaves the list empty.
                        RealmList<String> locations = new RealmList<>();
                        if(message.getTabData().get(i).getLocations() !=null)
                            locations.addAll(message.getTabData().get(i).getLocations());
                        tabDatumDb.setLocations(locations);
                        RealmList<DatumDB> data = new RealmList<>();
                        if(message.getTabData().get(i).getData() !=null && message.getTabData().get(i).getData().size()>0) {
                            for (int j = 0; j < message.getTabData().get(i).getData().size(); j++) {
                                DatumDB datumDb = realm.createObject(DatumDB.class, UUID.randomUUID().toString());
                                datumDb.setTitle(message.getTabData().get(i).getData().get(j).getTitle());
                                datumDb.setAbout(message.getTabData().get(i).getData().get(j).getAbout());
                                datumDb.setTc(message.getTabData().get(i).getData().get(j).getTc());
                                datumDb.setSttl(message.getTabData().get(i).getData().get(j).getSttl());
                                datumDb.setSfile(message.getTabData().get(i).getData().get(j).getSfile());
                                datumDb.setSabout(message.getTabData().get(i).getData().get(j).getSabout());

                                // Agenda items for each data entry are built in the innermost
                                // loops with indexes j, k and l. For example, two data entries
                                // with three agenda items each create six Datum_Db rows.
                                RealmList<Datum_Db> datumItems = new RealmList<>();
                                if(message.getTabData().get(i).getData().get(j).getData() !=null && message.getTabData().get(i).getData().get(j).getData().size()>0) {
                                    for (int k = 0; k < message.getTabData().get(i).getData().get(j).getData().size(); k++) {
                                        Datum_Db datumItemDb = realm.createObject(Datum_Db.class, UUID.randomUUID().toString());
                                        datumItemDb.setAboutAgenda(message.getTabData().get(i).getData().get(j).getData().get(k).getAboutAgenda());
                                        datumItemDb.setAgendaId(message.getTabData().get(i).getData().get(j).getData().get(k).getAgendaId());
                                        datumItemDb.setAskQsn(message.getTabData().get(i).getData().get(j).getData().get(k).getAskQsn());
                                        datumItemDb.setSort(message.getTabData().get(i).getData().get(j).getData().get(k).getSort());
                                        datumItemDb.setAgendaData(message.getTabData().get(i).getData().get(j).getData().get(k).getAgendaData());
                                        datumItemDb.setAgendaTime(message.getTabData().get(i).getData().get(j).getData().get(k).getAgendaTime());
                                        datumItemDb.setSpeakerName(message.getTabData().get(i).getData().get(j).getData().get(k).getSpeakerName());
                                        datumItemDb.setLocation(message.getTabData().get(i).getData().get(j).getData().get(k).getLocation());
                                        datumItemDb.setCat(message.getTabData().get(i).getData().get(j).getData().get(k).getCat());
                                        datumItemDb.setIsFav(message.getTabData().get(i).getData().get(j).getData().get(k).getIsFav());
                                        datumItemDb.setFavId(message.getTabData().get(i).getData().get(j).getData().get(k).getFavId());

                                        RealmList<SpeakerDb> speakers = new RealmList<>();
                                        if(message.getTabData().get(i).getData().get(j).getData().get(k).getSpeaker() !=null && message.getTabData().get(i).getData().get(j).getData().get(k).getSpeaker().size()>0) {
                                            for (int l = 0; l < message.getTabData().get(i).getData().get(j).getData().get(k).getSpeaker().size(); l++) {
                                                SpeakerDb speakerDb = realm.createObject(SpeakerDb.class, UUID.randomUUID().toString());
                                                speakerDb.setName(message.getTabData().get(i).getData().get(j).getData().get(k).getSpeaker().get(l).getName());
                                                speakerDb.setAbout(message.getTabData().get(i).getData().get(j).getData().get(k).getSpeaker().get(l).getAbout());
                                                speakerDb.setPhoto(message.getTabData().get(i).getData().get(j).getData().get(k).getSpeaker().get(l).getPhoto());
                                                speakers.add(speakerDb);
                                            }
                                        }
                                        datumItemDb.setSpeaker(speakers);
                                        datumItems.add(datumItemDb);
                                    }
                                }
                                datumDb.setData(datumItems);

                                datumDb.setEnquiryStatus(message.getTabData().get(i).getData().get(j).getEnquiryStatus());
                                datumDb.setMessageStatus(message.getTabData().get(i).getData().get(j).getMessageStatus());
                                datumDb.setVenuePhone(message.getTabData().get(i).getData().get(j).getVenuePhone());
                                datumDb.setOrganizerPhone(message.getTabData().get(i).getData().get(j).getOrganizerPhone());
                                datumDb.setVenueEmail(message.getTabData().get(i).getData().get(j).getVenueEmail());

                                datumDb.setLocation(message.getTabData().get(i).getData().get(j).getLocation());
                                datumDb.setCity(message.getTabData().get(i).getData().get(j).getCity());
                                datumDb.setFbEventUri(message.getTabData().get(i).getData().get(j).getFbEventUri());
                                datumDb.setFacebookPage(message.getTabData().get(i).getData().get(j).getFacebookPage());
                                datumDb.setTwitterPage(message.getTabData().get(i).getData().get(j).getTwitterPage());
                                datumDb.setLinkedinPage(message.getTabData().get(i).getData().get(j).getLinkedinPage());
                                datumDb.setInstagramPage(message.getTabData().get(i).getData().get(j).getInstagramPage());
                                datumDb.setYoutubePage(message.getTabData().get(i).getData().get(j).getYoutubePage());
                                datumDb.setChkdinTicket(message.getTabData().get(i).getData().get(j).getChkdinTicket());
                                datumDb.setTicketUri(message.getTabData().get(i).getData().get(j).getTicketUri());
                                datumDb.setGeoLatitude(message.getTabData().get(i).getData().get(j).getGeoLatitude());
                                datumDb.setGeoLongitude(message.getTabData().get(i).getData().get(j).getGeoLongitude());
                                datumDb.setEventTimezone(message.getTabData().get(i).getData().get(j).getEventTimezone());
                                datumDb.setVenueWebsite(message.getTabData().get(i).getData().get(j).getVenueWebsite());
                                datumDb.setVenueDesc(message.getTabData().get(i).getData().get(j).getVenueDesc());
                                datumDb.setVenueName(message.getTabData().get(i).getData().get(j).getVenueName());
                                datumDb.setId(message.getTabData().get(i).getData().get(j).getId());

                                datumDb.setMessage(message.getTabData().get(i).getData().get(j).getMessage());
                                datumDb.setCreateAt(message.getTabData().get(i).getData().get(j).getCreateAt());
                                datumDb.setName(message.getTabData().get(i).getData().get(j).getName());
                                datumDb.setYoutubeId(message.getTabData().get(i).getData().get(j).getYoutubeId());
                                datumDb.setType(message.getTabData().get(i).getData().get(j).getType());
                                datumDb.setUrl(message.getTabData().get(i).getData().get(j).getUrl());
                                datumDb.setAuthor(message.getTabData().get(i).getData().get(j).getAuthor());
                                datumDb.setCompanyName(message.getTabData().get(i).getData().get(j).getCompanyName());
                                datumDb.setCompanyDesc(message.getTabData().get(i).getData().get(j).getCompanyDesc());
                                datumDb.setCompanyLogo(message.getTabData().get(i).getData().get(j).getCompanyLogo());
                                datumDb.setCompanyWebsite(message.getTabData().get(i).getData().get(j).getCompanyWebsite());
                                datumDb.setEmail(message.getTabData().get(i).getData().get(j).getEmail());
                                datumDb.setPhone(message.getTabData().get(i).getData().get(j).getPhone());

                                data.add(datumDb);
                            }
                        }
                        tabDatumDb.setData(data);
                        tabData.add(tabDatumDb);
                    }
                }
                messageDb.setTabData(tabData);

                // Feedback URL and home background are set last but are part of the same commit as
                // everything above.
                messageDb.setFeedbackUrl(message.getFeedbackUrl());
                messageDb.setHomeBackground(message.getHomeBackground());
            }
        }, new Realm.Transaction.OnSuccess() {
            // Runs on the thread that started the transaction, after the commit, so messageResults
            // already holds the new row when setDetails reads it.
            @Override
            public void onSuccess() {
                Log.e(TAG,"saveDetails: onSuccess");
                setDetails();
                // Stops the spinner only when a pull-to-refresh started this save; fetches from
                // onCreateView or the retry button leave it untouched.
                if(swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                // The loaded view replaces both the loading view and the retry view, which may be
                // showing after an earlier failed attempt.
                loadingLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.GONE);
                loadedLayout.setVisibility(View.VISIBLE);
            }
        }, new Realm.Transaction.OnError() {
            // Only logs. The Realm is rolled back to the previous cache, and the layouts, spinner
            // and loader are left as they were.
            @Override
            public void onError(Throwable e) {
                Log.e(TAG,"saveDetails: onFailure",e);
            }
        });
    }

    /**
     * Fills the page from the first cached MessageDB. It needs messageResults to be non-empty,
     * which the offline branch checks and a successful save guarantees. An empty-string title,
     * logo or image falls back to a bundled string or resource.
     */
    public void setDetails() {
        Log.e(TAG, "setDetails:");
        tabList.clear();
        // Index 0 is the only row, since saveDetails clears the table before inserting one
        // MessageDB.
        MessageDB messageDb = messageResults.get(0);
        if (!messageDb.getTitle().equals(""))
            eventHeading.setText(messageDb.getTitle());
        else
            eventHeading.setText(R.string.details);
        if (!messageDb.getEventLogo().equals(""))
            Picasso.get().load(messageDb.getEventLogo()).fit().into(bannerLogo);
        else
            Picasso.get().load(R.mipmap.ic_launcher).fit().into(bannerLogo);

        if (!messageDb.getImageUrl().equals(""))
            Picasso.get().load(messageDb.getImageUrl()).fit().into(bannerImage);
        else
            Picasso.get().load(R.drawable.banner).fit().into(bannerImage);

        // The title line joins two cached strings; a start time of "10:00" and an eventStarts of
        // "Day 1" display as "10:00 | Day 1".
        eventTitle.setText(messageDb.getStartTime() + " | " + messageDb.getEventStarts());
        Log.e("Name", messageDb.getTitle() + "");
        // The book button shows when the ticket flag is "1" or a ticket URI is present, and is
        // hidden otherwise. The theme colour is applied again each time it is shown.
        if(messageDb.getChkdinTicket().equals("1")) {
            bookNowBtn.setVisibility(View.VISIBLE);
            if(!prefManager.getString(PrefConstants.PRIMARY_COLOR_TWO, "").equals(""))
                bookNowBtn.setBackgroundColor(Color.parseColor(prefManager.getString(PrefConstants.PRIMARY_COLOR_TWO, "")+""));
        }
        else if(!messageDb.getTicketUri().equals("")) {
            bookNowBtn.setVisibility(View.VISIBLE);
            if(!prefManager.getString(PrefConstants.PRIMARY_COLOR_TWO, "").equals(""))
                bookNowBtn.setBackgroundColor(Color.parseColor(prefManager.getString(PrefConstants.PRIMARY_COLOR_TWO, "")+""));
        }
        else
            bookNowBtn.setVisibility(View.GONE);

        // tabs 12, 10 and 8 are not shown in the home grid
        for(int i=0;i<messageDb.getTabData().size();i++) {
                if(!messageDb.getTabData().get(i).getTabId().equals("12") && !messageDb.getTabData().get(i).getTabId().equals("10") && !messageDb.getTabData().get(i).getTabId().equals("8"))
                tabList.add(messageDb.getTabData().get(i));
        }
        // The list was cleared and rebuilt in place, so the whole grid is refreshed rather than
        // individual items.
        homeAdapter.notifyDataSetChanged();

    }

    /**
     * Runs the same fetch as on create. onFailure or the save's success callback stops the
     * spinner.
     */
    @Override
    public void onRefresh() {
        getEventDetails();
    }

    /**
     * Reports true when the active network is connected or still connecting, so a network that is
     * still connecting counts as online and a fetch that then fails ends on the retry layout. It
     * calls getActivity, so it needs the fragment to be attached.
     */
    private boolean isConnected(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
