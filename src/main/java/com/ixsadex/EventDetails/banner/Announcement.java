/*
 * Fetches the announcements for the first stored event from the server and lists them, and a
 * pull-to-refresh repeats the same request. The event id comes from that stored record. Each
 * reply, whatever its result, clears the list and then either fills it or shows the empty view.
 * The request runs asynchronously through Retrofit's enqueue, and its callbacks update the views
 * created in initialise, so initialise must run before the first request.
 */
package com.ixsadex.EventDetails.banner;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixsadex.R;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.homepageFragments.homePage.homeDB.MessageDB;
import com.ixsadex.networks.entities.GetAnnouncementDatas;
import com.ixsadex.networks.entities.announcement.GetAnnouncement;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.sharedPreferences.PrefManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Announcement extends Fragment {

    RecyclerView rv;
    AnnouncementAdapter announcementAdapter;
    ArrayList<GetAnnouncementDatas> announcementList;

    LinearLayout loadingLayout, emptyLayout;
    PrefManager prefManager;

    Bundle responseBundle;

    SwipeRefreshLayout swipeRefreshLayout;
    private Realm realm;
    private RealmController realmController;
    private RealmResults<MessageDB> messageResults;
    private MessageDB messageDB;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_announcement, container, false);

        initialise(view);
        // The first load starts at once. The refresh listener is attached afterwards and only
        // repeats this call on later pulls.
        getAnnouncement(getEventId());
        setSwipeRefreshLayout();
        return view;
    }

    private void initialise(View view) {
        responseBundle = getArguments();

        realm = RealmController.getInstance().getRealm();
        realmController = RealmController.with(getActivity());
        messageResults = realmController.getAllEventDetails();
        // Needs at least one stored event record, since the first result is read without a size
        // check.
        messageDB = messageResults.get(0);

        rv =view.findViewById(R.id.announcemnt_rv);
        announcementList = new ArrayList<>();
        announcementAdapter = new AnnouncementAdapter(announcementList, getContext());
        loadingLayout = view.findViewById(R.id.announcement_loading);
        emptyLayout = view.findViewById(R.id.announcement_empty);
        swipeRefreshLayout = view.findViewById(R.id.announcement_swipe);

        prefManager = new PrefManager(getContext());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(announcementAdapter);
    }

    private String getEventId()
    {

        // Concatenating with "" yields a String whatever type getEventId() returns. A null id
        // becomes "null".
        return "" + messageDB.getEventId();
    }

    private void setSwipeRefreshLayout()
    {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAnnouncement(getEventId());
            }
        });
    }


    private void getAnnouncement(String eventId)
    {
        // A new service is created for every request, including each refresh.
        RetrofitApiServices retrofitApiServices = RetrofitApiManager.getSec().create(RetrofitApiServices.class);

        retrofitApiServices.getAnnouncement("YOUR_API_KEY", eventId).enqueue(new Callback<GetAnnouncement>() {
            @Override
            public void onResponse(Call<GetAnnouncement> call, Response<GetAnnouncement> response) {
                // Stops the pull-to-refresh spinner when the reply answers a pull.
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Cleared on every reply, so a reply that is not a success drops what was shown
                // before and leaves the empty view in its place.
                announcementList.clear();
                // Success means a non-null body whose status equals "1". An error response has a
                // null body, so it goes to the empty view.
                if(response.body() != null && response.body().getStatus().equals("1"))
                {
                    loadingLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                    announcementList.addAll(response.body().getData());
                    announcementAdapter.notifyDataSetChanged();
                }
                else {
                    loadingLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<GetAnnouncement> call, Throwable t) {
                // A failed request stops the spinner and the loading view, keeps whatever the list
                // shows, and says why.
                swipeRefreshLayout.setRefreshing(false);
                loadingLayout.setVisibility(View.GONE);
                Toast.makeText(rv.getContext(), "Please check your internet connection!", Toast.LENGTH_LONG).show();
            }
        });
    }
}
