/*
 * Shows a paged list of people from a remote service, with pull-to-refresh, paging on scroll and a
 * text search. initialiseViews resets the paging state and binds the adapter to the static data
 * list, then onCreateView loads page 1 or shows an offline message. getPeopleAround and
 * getSearchAttendee enqueue one page each; their callbacks fill data, pick which of the loading,
 * loaded and empty views shows, and advance pageNumber. The scroll listener asks for the next page
 * when the last row is visible, guarded by LOADED_PREVIOUSDATA, and search edits restart from page
 * 1. Row taps come back through onClick and open PeopleAroundDetails.
 */
package com.ixsadex.homepageFragments.peopleAround;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsadex.R;
import com.ixsadex.databases.realm.PeopleAroundDB;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.networks.entities.peopleAround.GetPeopleAround;
import com.ixsadex.networks.entities.peopleAround.PeopleAroundData;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PeopleAround extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * The list the adapter reads by reference; loads, filter and addPerson all edit this same
     * object in place and then notify the adapter. Being static, it is shared by every instance
     * and outlives the view; initialiseViews gives it a fresh list before building the adapter.
     */
    public static ArrayList<PeopleAroundData> data;
    private RecyclerView rv_peopleAround;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PeopleAroundAdapter adapter;
    /**
     * State views: loading shows during a first load, empty when there is nothing to list,
     * loadMore while a scroll page is in flight; loaded holds the list itself.
     */
    LinearLayout loading, empty, loadMore;
    private LinearLayout searchBtn,searchCancelBtn;
    private LinearLayout mainLayout,headingLayout,searchLayout;
    FrameLayout loaded;
    private EditText searchEt;

    PrefManager prefManager;
    /**
     * Second gate for scroll paging; in this class only initialiseViews assigns it, setting it
     * true.
     */
    boolean HAS_MORE_DATA;
    /**
     * Acts as the in-flight guard for scroll paging. The scroll listener sets it false when it
     * asks for the next page, and it goes back to true when the reply or the failure is handled.
     */
    boolean LOADED_PREVIOUSDATA;
    private TextWatcher textWatcher;

    /**
     * Total taken from the page-1 reply and kept for later pages, so it alone decides whether a
     * later page's rows are appended. Example: a page-1 count of 0 makes page 2's rows be skipped
     * too.
     */
    public static long TOTAL_ONLINE_USER_COUNT;
    public static int CLICK_POSITION;
    public static int LOADED_PEOPLE_USER_COUNT;

    int MAX_PAGE_NUMBER;
    /**
     * The next page to request. Each handled status "1" response sets it to the page after the one
     * it answers, and refresh, retry and every search edit reset it to 1. Example: after pages 1
     * and 2 load, it holds 3.
     */
    int pageNumber;
    /**
     * Snapshot from the layout manager, rewritten on each downward scroll and used only for the
     * end-of-list test.
     */
    int visibleItemCount, totalItemCount,pastVisibleItems;

    /**
     * Realm from the RealmController singleton; only savePeopleAroundDB uses it, to start its
     * async transaction.
     */
    Realm realm;
    private RealmController realmController;
    private LinearLayoutManager linearLayoutManager;
    private Button refreshBtn;
    private TextView emptyTv;

    int animation = R.anim.layout_animation_up_to_down;

    public PeopleAround() {
        // Required empty public constructor
    }

    /**
     * Must run before any load, since the callbacks use the views, prefManager and data set up
     * here.
     */
    private void initialiseViews(View view) {

        prefManager = new PrefManager(getActivity());
        realm = RealmController.getInstance().getRealm();
        realmController = RealmController.with(getActivity());

        //For Pagination
        TOTAL_ONLINE_USER_COUNT = 0;
        LOADED_PEOPLE_USER_COUNT = 0;
        LOADED_PREVIOUSDATA = true;
        pageNumber = 1;
        MAX_PAGE_NUMBER = 1;
        HAS_MORE_DATA = true;

        rv_peopleAround = view.findViewById(R.id.recycle_view_people_around);

        swipeRefreshLayout = view.findViewById(R.id.people_around_swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        loaded      = view.findViewById(R.id.loaded_layout);
        loading     = view.findViewById(R.id.people_around_layout_loading);
        empty       = view.findViewById(R.id.people_around_empty);
        loadMore    = view.findViewById(R.id.people_around_loadMorePeople);

        // Assigned before the adapter is built below, so the adapter holds this exact list;
        // replacing data later would leave the adapter on the old one.
        data = new ArrayList<>();

        mainLayout       = view.findViewById(R.id.people_around_main_layout);
        headingLayout    = view.findViewById(R.id.attendee_heading_layout);
        searchLayout     = view.findViewById(R.id.attendee_search_layout);

        searchBtn        = view.findViewById(R.id.attendee_search_btn);
        searchEt         = view.findViewById(R.id.attendee_search_editText);
        searchCancelBtn  = view.findViewById(R.id.search_cancel_btn);

        refreshBtn     = view.findViewById(R.id.empty_layout_refresh);
        emptyTv        = view.findViewById(R.id.empty_layout_tv);

        searchBtn.setOnClickListener(this);
        searchCancelBtn.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);


        // Rows animate in with the up-to-down layout animation given by the animation field.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), animation);
        rv_peopleAround.setLayoutAnimation(controller);
        // The fragment itself is the row click listener, so row taps arrive in onClick.
        adapter = new PeopleAroundAdapter(getActivity(), data, this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_peopleAround.setLayoutManager(linearLayoutManager);
        rv_peopleAround.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_people_around, container, false);
        initialiseViews(view);
        // Offline, no request is sent; the empty view shows the connection message and its refresh
        // button, which calls getPeopleAround through onClick.
        if (isConnected()) {
            getPeopleAround(pageNumber);
        }else {
            loading.setVisibility(View.GONE);
            loaded.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
            refreshBtn.setVisibility(View.VISIBLE);
            emptyTv.setText("Please check your internet connection");
        }
        // Creates the watcher that the next line registers, so it has to run first.
        searchAttendee();
        searchEt.addTextChangedListener(textWatcher);
        // Scroll paging is attached after the first request is already queued.
        onScrolling();
        return view;
    }

    /**
     * Fetches one page of the plain list. The full-screen loading view appears only for page 1
     * over an empty list, so paging and refresh keep the current rows on screen.
     */
    private void getPeopleAround(int pageNumber) {

        // Reads the field, not the parameter; every caller passes the field, so both hold the same
        // value here.
        if (this.pageNumber == 1 && data.size()==0) {
            loading.setVisibility(View.VISIBLE);
            loaded.setVisibility(View.GONE);
            empty.setVisibility(View.GONE);
        }
        RetrofitApiServices apiServices = RetrofitApiManager.getSec().create(RetrofitApiServices.class);
        // The response handling reads the page sent here, not the field, which a refresh or a
        // search may have reset meanwhile.
        Call<GetPeopleAround> call = apiServices.getPeopleAround("API_KEY_PLACEHOLDER",
                prefManager.getString(PrefConstants.USERID, ""), "" + pageNumber, "29887");

        call.enqueue(new Callback<GetPeopleAround>() {
            @Override
            public void onResponse(Call<GetPeopleAround> call, Response<GetPeopleAround> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Responses with another status, an error code or no body are handled as
                        // a failure below.
                        if (response.body().getStatus().equals("1")) {

                            // Page 1 replaces the list and takes the total count; later pages
                            // append. Example: a refresh reply for page 1 clears the old rows
                            // before adding the new ones.
                            if (pageNumber == 1) {
                                data.clear();
                                TOTAL_ONLINE_USER_COUNT = response.body().getCount();
                            }

                            // With a zero total, no rows are added; the view shown depends only on
                            // whether rows remain from earlier.
                            if (TOTAL_ONLINE_USER_COUNT > 0) {
                                loading.setVisibility(View.GONE);
                                loaded.setVisibility(View.VISIBLE);
                                empty.setVisibility(View.GONE);


                                // Each row is copied field by field into a new object, taking six
                                // of its fields.
                                for (int i = 0; i<response.body().getData().size(); i++) {

                                    PeopleAroundData people = response.body().getData().get(i);
                                    PeopleAroundData people_data = new PeopleAroundData();
                                    people_data.setUserId(people.getUserId());
                                    people_data.setCompany(people.getCompany());
                                    people_data.setName(people.getName());
                                    people_data.setDesignation(people.getDesignation());
                                    people_data.setPhoto(people.getPhoto());
                                    people_data.setPassId(people.getPassId());

                                    Log.e("PersonName","" + people.getName());

                                    data.add(people_data);
                                }

                            } else { //Check Result Count is 0
                                if (data.size() == 0) {

                                    loading.setVisibility(View.GONE);
                                    loaded.setVisibility(View.GONE);
                                    empty.setVisibility(View.VISIBLE);

                                }else{

                                    loading.setVisibility(View.GONE);
                                    loaded.setVisibility(View.VISIBLE);
                                    empty.setVisibility(View.GONE);

                                }
                            }

                            // One notify after the whole page is added, so the adapter rebuilds
                            // once.
                            adapter.notifyDataSetChanged();

                            // Releases the scroll guard so the next end-of-list scroll can ask for
                            // another page.
                            LOADED_PREVIOUSDATA = true;
                            loadMore.setVisibility(View.GONE);
                            PeopleAround.this.pageNumber =(pageNumber) +1;
                            // Stops the spinner a swipe may have started through onRefresh.
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            // Returning here keeps a handled reply out of the failure path below.
                            return;
                        }
                    }

                }
                // An unsuccessful code, a missing body or a status other than "1" all go through
                // onFailure, which never reads the throwable, so passing null is harmless.
                onFailure(call, null);
            }

            @Override
            public void onFailure(Call<GetPeopleAround> call, Throwable t) {

                // pageNumber is not advanced on failure, so the next end-of-list scroll asks for
                // the same page again.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                LOADED_PREVIOUSDATA = true;
                loadMore.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
                // Rows already listed stay; the empty view and its refresh show only over none.
                if (data.size() == 0) {
                    loaded.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Inserts one person into Realm on a background thread, keyed by the next id from
     * realmController. On success, the same values are appended to the list through addPerson,
     * on the thread that started the transaction.
     */
    public void savePeopleAroundDB(final String userId, final String name, final String designation,
                        final String passId, final String company, final String photo) {

        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                // The primary key comes from getNextPeopleAround, called with the transaction's
                // own background Realm, not the field.
                PeopleAroundDB peopleAround = realm.createObject(PeopleAroundDB.class, realmController.getNextPeopleAround(realm));

                peopleAround.setUserId(userId);
                peopleAround.setCompany(company);
                peopleAround.setDesignation(designation);
                peopleAround.setPhotoUrl(photo);
                peopleAround.setName(name);
                peopleAround.setPassId(passId);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

                // The list is only updated once the write has committed; on error nothing is added
                // and only a log line is written.
                addPerson(userId, name, designation, passId, company, photo);

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }


            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

                Log.e("LogPeople", "saveDetails: onFailure", error);

            }
        });

    }


    /**
     * Swipe gesture: resetting to page 1 makes the reply clear and replace the list.
     */
    @Override
    public void onRefresh() {

        pageNumber = 1;
            getPeopleAround(pageNumber);

    }

    //filters design
    public void filter(String newText) {

        RealmResults<PeopleAroundDB> filteredPeopleAround = RealmController.with(getActivity()).searchPeopleAround(newText.toLowerCase());

        if (filteredPeopleAround != null && filteredPeopleAround.size() > 0) {

            Log.e("filter1","" + filteredPeopleAround.size());

            data.clear();

            for (int i = 0; i < filteredPeopleAround.size(); i++) {

                PeopleAroundData person = new PeopleAroundData();
                person.setName(filteredPeopleAround.get(i).getName());
                person.setUserId(filteredPeopleAround.get(i).getUserId());
                person.setCompany(filteredPeopleAround.get(i).getCompany());
                person.setDesignation(filteredPeopleAround.get(i).getDesignation());
                person.setDesignation(filteredPeopleAround.get(i).getDesignation());
                data.add(person);
            }
            adapter.notifyDataSetChanged();

        } else {

            Log.e("filter2","" + filteredPeopleAround.size());

        }
    }


    /**
     * HIDE_IMPLICIT_ONLY hides the keyboard only when it was shown implicitly, as showSoftKeyboard
     * does.
     */
    private void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * The keyboard is requested only if the view actually takes focus.
     */
    private void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Adds the listener that pages on scroll; searches with 3 or more characters page through the
     * search endpoint, others through the plain list.
     */
    private void onScrolling() {

        rv_peopleAround.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                Log.e("IfSuccess","Successful");

                // Only downward scrolls can trigger a page; scrolling up or layout passes with dy
                // 0 are ignored.
                if (dy > 0) { //check for scroll down

                    Log.e("IfSuccess","Successful");

                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (LOADED_PREVIOUSDATA && HAS_MORE_DATA) {

                        // True when the last row is on screen. Example: 10 children visible, first
                        // visible at 40, 50 items: 10 + 40 = 50, so the next page is requested.
                        if ((visibleItemCount + pastVisibleItems) == totalItemCount) {

                            Log.d("Scrolling","onScrolled: "+totalItemCount);

                            // Cleared before the request so further scroll events do nothing until
                            // the reply or failure sets it back.
                            LOADED_PREVIOUSDATA = false;
                            loadMore.setVisibility(View.VISIBLE);

                            Log.e("PageScrollNo","" + prefManager.getInt(PrefConstants.PAGE_NUMBER,1));

                            // During a search, the next page of its results.
                            if (searchEt.getText().toString().trim().length() >= 3) {
                                getSearchAttendee(pageNumber, "" + searchEt.getText().toString().trim());
                            } else {
                                getPeopleAround(pageNumber);
                            }

                        }
                    }
                }
            }
        });

    }

    /**
     * Appends one row to the shared list and redraws; savePeopleAroundDB calls it after a
     * committed write.
     */
    public void addPerson(final String userId, final String name, final String designation,
                        final String passId, final String company, final String photo) {

        PeopleAroundData peopleAroundData = new PeopleAroundData();
        peopleAroundData.setUserId(userId);
        peopleAroundData.setCompany(company);
        peopleAroundData.setName(name);
        peopleAroundData.setDesignation(designation);
        peopleAroundData.setPassId(passId);
        peopleAroundData.setPhoto(photo);

        Log.e("PersonName","" + name);

        data.add(peopleAroundData);

        adapter.notifyDataSetChanged();

    }


    @Override
    public void onClick(View v) {

        // Row tap: the tag is the Bundle that the adapter's onBindViewHolder attached, holding the
        // row's position, id and pass_id.
        if (v.getId() == R.id.people_around_top) {

            Bundle mBundle = (Bundle) v.getTag();
            int position = mBundle.getInt("position");
            String id = mBundle.getString("id");
            String pass_id = mBundle.getString("pass_id");

            Intent intent = new Intent(getActivity().getBaseContext(), PeopleAroundDetails.class);
            intent.putExtra("tabPosition", position);
            intent.putExtra("userId", id);
            intent.putExtra("pass_id", pass_id);
            // The whole current list goes to the details screen along with the tapped position.
            intent.putExtra("list", data);
            startActivity(intent);

        }else if (v == searchBtn){

            // Clearing the text fires the watcher with empty text, which reloads page 1 of the
            // plain list.
            searchEt.setText("");
            headingLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            showSoftKeyboard(searchEt);

        }else if (v == searchCancelBtn){

            // Also fires the watcher, so cancelling a search reloads the plain list from page 1.
            searchEt.setText("");
            hideSoftKeyboard(searchEt);
            searchLayout.setVisibility(View.GONE);
            headingLayout.setVisibility(View.VISIBLE);

        }else if (v == refreshBtn){

            // Retry from the empty view starts again at page 1.
            pageNumber = 1;
            getPeopleAround(pageNumber);

        }
    }

    /**
     * No active network gives false; a connecting network already counts as connected.
     */
    private boolean isConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = cm.getActiveNetworkInfo();
        return nInfo != null && nInfo.isConnectedOrConnecting();
    }

    /**
     * Same flow as getPeopleAround, with the search term added: page 1 replaces the list and later
     * pages add to it.
     */
    private void getSearchAttendee(int pageNumber, String search) {

        if (this.pageNumber == 1 && data.size()==0) {
            loading.setVisibility(View.VISIBLE);
            loaded.setVisibility(View.GONE);
            empty.setVisibility(View.GONE);
        }

        RetrofitApiServices apiServices = RetrofitApiManager.getSec().create(RetrofitApiServices.class);
        // Same request as the plain list, plus the trimmed search text.
        Call<GetPeopleAround> call = apiServices.getPeopleAroundSearch("API_KEY_PLACEHOLDER",
                prefManager.getString(PrefConstants.USERID, ""), "" + pageNumber, "29887",search);

        call.enqueue(new Callback<GetPeopleAround>() {
            @Override
            public void onResponse(Call<GetPeopleAround> call, Response<GetPeopleAround> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getStatus().equals("1")) {

                            // Page 1 of a search replaces whatever list was shown, including
                            // plain-list rows.
                            if (pageNumber == 1) {
                                data.clear();
                                TOTAL_ONLINE_USER_COUNT = response.body().getCount();
                            }

                            if (TOTAL_ONLINE_USER_COUNT > 0) {
                                loading.setVisibility(View.GONE);
                                loaded.setVisibility(View.VISIBLE);
                                empty.setVisibility(View.GONE);

                                for (int i = 0; i<response.body().getData().size(); i++) {

                                    PeopleAroundData people = response.body().getData().get(i);
                                    PeopleAroundData people_data = new PeopleAroundData();
                                    people_data.setUserId(people.getUserId());
                                    people_data.setCompany(people.getCompany());
                                    people_data.setName(people.getName());
                                    people_data.setDesignation(people.getDesignation());
                                    people_data.setPhoto(people.getPhoto());
                                    people_data.setPassId(people.getPassId());

                                    Log.e("PersonName","" + people.getName());

                                    data.add(people_data);
                                }

                            } else { //Check Result Count is 0
                                if (data.size() == 0) {

                                    loading.setVisibility(View.GONE);
                                    loaded.setVisibility(View.GONE);
                                    empty.setVisibility(View.VISIBLE);

                                }else{

                                    loading.setVisibility(View.GONE);
                                    loaded.setVisibility(View.VISIBLE);
                                    empty.setVisibility(View.GONE);

                                }
                            }

                            adapter.notifyDataSetChanged();

                            LOADED_PREVIOUSDATA = true;
                            loadMore.setVisibility(View.GONE);
                            // Advances from the page this reply answers, so the next scroll asks
                            // for the following search page.
                            PeopleAround.this.pageNumber =(pageNumber) +1;
                            if (swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                            return;
                        }
                    }

                }
                // Bad code, missing body or status other than "1" all take the failure path.
                onFailure(call, null);
            }

            @Override
            public void onFailure(Call<GetPeopleAround> call, Throwable t) {

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                LOADED_PREVIOUSDATA = true;
                loadMore.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
                // Rows already listed stay; the empty view and its refresh show only over none.
                if (data.size() == 0) {
                    loaded.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * Only builds the watcher; onCreateView registers it on the search field.
     */
    public void searchAttendee(){
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {

                // Three cases by trimmed length. Example: "abc" sends search page 1, "" reloads
                // the plain list from page 1, and "ab" clears the list and shows the empty view
                // without any request.
                if (searchEt.getText().toString().trim().length() >= 3) {
                    pageNumber = 1;
                    getSearchAttendee(pageNumber,"" + searchEt.getText().toString().trim());
                }else if (searchEt.getText().toString().trim().length() == 0) {
                    pageNumber = 1;
                    getPeopleAround(pageNumber);
                }else{
                    // One or two characters send no request; the list is emptied instead.
                    data.clear();
                    adapter.notifyDataSetChanged();

                    loading.setVisibility(View.GONE);
                    loaded.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        };
    }

}
