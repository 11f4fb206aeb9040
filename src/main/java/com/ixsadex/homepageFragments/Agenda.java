/*
 * Shows a paged, pull-to-refresh feed of posts in a RecyclerView and lets the user add, report and
 * delete posts, all through asynchronous Retrofit calls. initialise wires the views and the shared
 * feedArrayList, which FeedAdapter renders; getFeeds appends each fetched page to that list, while
 * onRefresh, the retry button and a finished post upload each fetch page 1 again. The scroll
 * listener set up by pagination asks for the next page near the end of the list, gated by
 * HAS_MORE_PAGE and LOADED_PREVIOUS_DATA so that scrolling starts one page request at a time. New
 * posts come back from the NewFeedPost activity through onActivityResult and are uploaded as
 * multipart parts by postNewFeed, after which the feed reloads from page 1.
 */
package com.ixsadex.homepageFragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixsadex.R;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.profile.meetings.ProfileViewFragment;
import com.ixsadex.profile.myNotes.AddFeedData;
import com.ixsadex.profile.myNotes.FeedAdapter;
import com.ixsadex.profile.myNotes.GetFeed;
import com.ixsadex.profile.myNotes.GetFeedData;
import com.ixsadex.profile.myNotes.LikeFeed;
import com.ixsadex.profile.myNotes.NewFeedPost;
import com.ixsadex.profile.myNotes.ReportFeed;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the new-post and retry buttons and for feed row controls, telling
 * them apart by view identity or by view id in onClick.
 */
public class Agenda extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Feed state layouts: feedLoading shows until the first good reply, feedLoaded or feedEmpty
     * afterwards, internetLayout replaces mainView and newPost when offline, and postLoader shows
     * while an upload runs.
     */
    LinearLayout newPost, signInView,feedEmpty, feedLoading, mainView, feedLoaded,postLoader ;
    RecyclerView feed_rv;
    SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayoutManager mLayoutManager;
    Button signInBtn;
    FeedAdapter feedAdapter;
    /**
     * The same list object is handed to FeedAdapter, so every add, clear or remove here must be
     * followed by a notify call for the rows to update.
     */
    ArrayList<GetFeedData> feedArrayList;
    /**
     * Request code for the camera permission; only this code gets a granted or denied toast in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    MediaPlayer mp;
    /**
     * Matched in onActivityResult to recognise the reply from NewFeedPost.
     */
    public int NEW_POST_REQUEST_CODE = 556;
    PrefManager prefManager;
    String EVENT_ID;
    ProfileViewFragment frag;
    /**
     * Paging state: PAGE_NUMBER is the last page loaded, starting at 1.
     */
    Integer PAGE_NUMBER ;
    /**
     * HAS_MORE_PAGE mirrors the server's more flag from the last good reply; LOADED_PREVIOUS_DATA
     * is true when no scroll-triggered page request is waiting for its answer.
     */
    Boolean HAS_MORE_PAGE, LOADED_PREVIOUS_DATA;
    private LinearLayout internetLayout;
    private Button refreshBtn;

    /**
     * Must run before getFeeds or pagination, since both read the views, the layout manager and
     * the list set up here.
     */
    private void initialise(View view) {

        newPost =  view.findViewById(R.id.add_feed);
        newPost.setOnClickListener(this);
        swipeRefreshLayout =  view.findViewById(R.id.feeds_swipe_refresh);
        mainView =  view.findViewById(R.id.feed_main_view);
        // Both flags start false, so scrolling cannot ask for page 2 until the first reply
        // arrives.
        PAGE_NUMBER = 1;
        HAS_MORE_PAGE = false;
        LOADED_PREVIOUS_DATA = false;
        prefManager = new PrefManager(getContext());

        feedLoaded =  view.findViewById(R.id.feed_loaded_layout);
        feedLoading =  view.findViewById(R.id.feed_loading_layout);
        postLoader =  view.findViewById(R.id.feed_post_loader);
        feedEmpty = view.findViewById(R.id.feed_empty_layout);
        mp = MediaPlayer.create(getContext(), R.raw.new_post);
        feedArrayList = new ArrayList<>();
        feed_rv = view.findViewById(R.id.feed_rv);
        internetLayout = view.findViewById(R.id.feed_no_internet_layout);
        refreshBtn = view.findViewById(R.id.feed_layout_refresh);
        refreshBtn.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        mLayoutManager = new LinearLayoutManager(getActivity());
        feed_rv.setItemAnimator(new DefaultItemAnimator());
        feed_rv.setLayoutManager(mLayoutManager);
        // The adapter gets this fragment as well, so clicks on row controls can reach onClick.
        feedAdapter = new FeedAdapter(getContext(), feedArrayList, Agenda.this);
        feed_rv.setAdapter(feedAdapter);

    }

    public Agenda() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
         View view = inflater.inflate(R.layout.fragment_agenda, container, false);

        initialise(view);

        // With no active network no request is sent; the no-internet layout is shown and its
        // refresh button triggers the first load.
        if(isConnected()){
            getFeeds(prefManager.getString(PrefConstants.USERID, ""), "29887",PAGE_NUMBER);
        }else {

            mainView.setVisibility(View.GONE);
            newPost.setVisibility(View.GONE);
            internetLayout.setVisibility(View.VISIBLE);

        }

        // The scroll listener is attached even offline; it stays inert until a load's reply or
        // failure sets LOADED_PREVIOUS_DATA.
        pagination();

        return view;
    }


    /**
     * Fetches one page of the feed and appends it to feedArrayList; callers that want a fresh list
     * must clear it first, as onRefresh and postNewFeed do.
     */
    private void getFeeds(String id, String event_id,Integer pageNo) {

        // Restores the feed views in case an earlier offline check or failure had swapped in the
        // no-internet layout.
        mainView.setVisibility(View.VISIBLE);
        newPost.setVisibility(View.VISIBLE);
        internetLayout.setVisibility(View.GONE);
        RetrofitApiServices apiService =
                RetrofitApiManager.getSec().create(RetrofitApiServices.class);
        Call<GetFeed> call = apiService.getAllFeeds("API_KEY_PLACEHOLDER",id,event_id,pageNo);
        call.enqueue(new Callback<GetFeed>() {
            @Override
            public void onResponse(Call<GetFeed> call, Response<GetFeed> response) {
                // Only status "1" counts as data; any other status, an HTTP error or an empty body
                // shows the empty layout when nothing is listed.
                if(response.isSuccessful() && response.body() != null && response.body().getStatus().equals("1")){
                    feed_rv.setVisibility(View.VISIBLE);
                    GetFeed feed = response.body();
                    // Appends rather than replaces, so loading page 3 after pages 1 and 2 leaves
                    // all three pages in the list.
                    feedArrayList.addAll(feed.getData());
                    Log.d("responsePreEventx", "" + String.valueOf(response.body()));
                    Log.d("responsePreEventx", "" + feedArrayList.size());
                    // Only the string "1" enables further paging; any other value stops the scroll
                    // listener from requesting more.
                    if (feed.getMore().equals("1")) {
                        HAS_MORE_PAGE = true;
                    } else {
                        HAS_MORE_PAGE = false;
                    }
                    // The page number advances only on success, so after a failed request the next
                    // scroll asks for PAGE_NUMBER + 1 again.
                    PAGE_NUMBER = pageNo;
                    LOADED_PREVIOUS_DATA = true;
                    feedAdapter.notifyDataSetChanged();
                    feedLoading.setVisibility(View.GONE);
                    feedLoaded.setVisibility(View.VISIBLE);
                    feedEmpty.setVisibility(View.GONE);
                    if (feed.getData().size() > 0) {
                        Log.d("responsePreEventx", "" + feed.getData().get(0).getMessage());
                    }
                    // Ends the pull-to-refresh spinner started by onRefresh, once the fresh page 1
                    // is in.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }else {

                    feedLoading.setVisibility(View.GONE);
                    if (feedArrayList.isEmpty()) {
                        feedEmpty.setVisibility(View.VISIBLE);
                    }
                    // Paging is re-armed, and the next scroll asks for the same page again.
                    LOADED_PREVIOUS_DATA = true;
                    swipeRefreshLayout.setRefreshing(false);

                }

            }

            @Override
            public void onFailure(Call<GetFeed> call, Throwable t) {
                // A network failure re-arms paging for the same page, and with nothing listed
                // offers the retry of the no-internet layout.
                Log.d("responsePreEvent", "" + t);
                LOADED_PREVIOUS_DATA = true;
                swipeRefreshLayout.setRefreshing(false);
                if (feedArrayList.isEmpty()) {
                    mainView.setVisibility(View.GONE);
                    newPost.setVisibility(View.GONE);
                    internetLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

        // The checks are short-circuited, so while camera access is missing the storage check and
        // its request are not reached; the user has to tap again after granting, as nothing here
        // starts the post screen automatically.
        if (newPost == v) {
            if (requestPermission(Manifest.permission.CAMERA) && isStoragePermissionGranted()) {
                startActivityForResult(new Intent(getActivity(), NewFeedPost.class), NEW_POST_REQUEST_CODE);
            }
        } else if (v.getId() == R.id.feed_post_report) {
            // Row controls carry their data in a Bundle tag, with postId and position, or friendId
            // for the profile control; a missing key yields null or 0 from the Bundle getters.
            Bundle bundle = (Bundle)v.getTag();
            assert bundle != null;
            reportDialog(bundle.getString("postId"), bundle.getInt("position"));

        } else if (v.getId() == R.id.feed_post_delete) {
            Bundle bundle = (Bundle)v.getTag();
            assert bundle != null;
            deletePostDialog(bundle.getString("postId"), bundle.getInt("position"));

        } else if (v.getId() == R.id.feed_profile_click) {
            Bundle bundle = (Bundle)v.getTag();
            assert bundle != null;
            showUserDetails(bundle.getString("friendId"));

        } else if (v == refreshBtn) {
            // Unlike onRefresh, the list is not cleared here, so the fetched page 1 is appended to
            // whatever rows are already listed.
            PAGE_NUMBER = 1;
            getFeeds(prefManager.getString(PrefConstants.USERID, ""), "29887", PAGE_NUMBER);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only when NewFeedPost finished with RESULT_OK; a cancelled screen uploads nothing.
        if (requestCode == NEW_POST_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            postLoader.setVisibility(View.VISIBLE);

            assert data != null;
            String userId = data.getStringExtra("userId");
            String postText = data.getStringExtra("postText");
            String imageUrl = data.getStringExtra("imageUrl");
            Uri fileUri = null;
            String type = "";
            String urlTitle = "";
            String urlImg = "";
            String urlDesc = "";
            String hasUrl = "";
            String urlPostText = "";

            // The title is kept only when the extra is non-empty and not the literal text "null";
            // for example an extra of "null" leaves urlTitle as "", so hasUrl stays "" and
            // urlPostText stays "".
            if(!TextUtils.isEmpty(data.getStringExtra("urlTitle"))){
                if(!data.getStringExtra("urlTitle").equals("null")){
                    urlTitle = "" + data.getStringExtra("urlTitle");
                }

            }
            // Not filtered like title and description: string concatenation turns a missing extra
            // into the text "null".
            urlImg = ""+data.getStringExtra("urlImg");
            if(!TextUtils.isEmpty(data.getStringExtra("urlDesc"))){

                if(!data.getStringExtra("urlDesc").equals("null")){
                    urlDesc = "" + data.getStringExtra("urlDesc");
                }
            }
            // A link preview counts as present only through its title; with a title, the post text
            // is also sent as urlPostText.
            if(!urlTitle.equals("")){
                hasUrl = "1";
                urlPostText = "" + postText;
            }

            // With no image the upload gets a null file Uri and an empty file type.
            if(imageUrl != null){
                 fileUri = Uri.parse(imageUrl);
                type = data.getStringExtra("fileType");
            }

            // The last argument always goes out as an empty fileType2 part.
            postNewFeed(userId, EVENT_ID, postText, fileUri, type, "android", urlPostText, hasUrl,urlTitle, urlImg, urlDesc, "");
        }
    }

    /**
     * Builds one text/plain part per value plus an optional image part and uploads them in a
     * single request; the user id and event id parts come from preferences and the fixed id string
     * used by getFeeds.
     */
    public void postNewFeed(String userID, String eventID, String postText, Uri imageUri, String fileType, String channelId, String urlPostText, String hasUrl, String urlTitle, String urlIMG, String urlDesc, String fileType2) {
        RetrofitApiServices apiService =
                RetrofitApiManager.getSec().create(RetrofitApiServices.class);
        RequestBody imagefile = null;
        Log.d("typez","" + fileType);
        // Without an image Uri, imagefile stays null and is passed to addFeed as such.
        if(imageUri!= null) {
            // Reads the URI's path as a local file path, so imageUri must point to a readable
            // file on disk.
            File file = new File(imageUri.getPath());
            imagefile = RequestBody.create(MediaType.parse("image/*"), file);
        }
        Call<AddFeedData> call = apiService.addFeed(
                    RequestBody.create(MediaType.parse("text/plain"), "API_KEY_PLACEHOLDER"),
                    RequestBody.create(MediaType.parse("text/plain"), prefManager.getString(PrefConstants.USERID, "")),
                    RequestBody.create(MediaType.parse("text/plain"), "29887"),
                    RequestBody.create(MediaType.parse("text/plain"), postText),
                    imagefile,
                    RequestBody.create(MediaType.parse("text/plain"), fileType),
                    RequestBody.create(MediaType.parse("text/plain"), channelId),
                    RequestBody.create(MediaType.parse("text/plain"), urlPostText),
                    RequestBody.create(MediaType.parse("text/plain"), hasUrl),
                    RequestBody.create(MediaType.parse("text/plain"), urlTitle),
                    RequestBody.create(MediaType.parse("text/plain"), urlIMG),
                    RequestBody.create(MediaType.parse("text/plain"), urlDesc),
                    RequestBody.create(MediaType.parse("text/plain"), fileType2));

        call.enqueue(new Callback<AddFeedData>() {
            @Override
            public void onResponse(Call<AddFeedData> call, Response<AddFeedData> response) {
                Log.d("IMAGEUPLOAD RES", "successs feed");
                Log.d("IMAGEUPLOAD RES", "successs feed " + response.message());

                // Runs on any HTTP reply, error statuses included: hides the upload loader,
                // empties the list, reloads page 1 and plays the new-post sound.
                postLoader.setVisibility(View.GONE);
                feedArrayList.clear();
                feedAdapter.notifyDataSetChanged();
                getFeeds(prefManager.getString(PrefConstants.USERID, ""), "29887",1);
                mp.start();
            }

            @Override
            public void onFailure(Call<AddFeedData> call, Throwable t) {
                Log.d("IMAGEUPLOAD RES", "failure feed");
                Log.d("IMAGEUPLOAD RES", "" + t.getMessage());

                // On a network failure only the loader is hidden; the list and paging state are
                // left as they were.
                postLoader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Registers the scroll listener that loads the next page; it reads the paging fields at scroll
     * time, so it can be attached before the first reply.
     */
    private void pagination(){

        feed_rv.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // During a pull-to-refresh the list is hidden on scroll; only a successful reply
                // sets it visible again.
                if(swipeRefreshLayout.isRefreshing()){
                    feed_rv.setVisibility(View.GONE);
                }else {
                    // Upward scrolls (dy <= 0) never trigger a load.
                    if (dy > 0) //check for scroll down
                    {
                        int visibleItemCount = mLayoutManager.getChildCount();
                        int totalItemCount = mLayoutManager.getItemCount();
                        int pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();

                        if (LOADED_PREVIOUS_DATA) {
                            if (HAS_MORE_PAGE) {
                                // Loads when the last visible row is within five rows of the end;
                                // for example with 20 rows, first visible at 10 and 6 on screen, 6
                                // + 10 + 5 = 21 >= 20 triggers, while 4 on screen gives 19 and
                                // does not.
                                if ((visibleItemCount + pastVisibleItems + 5) >= totalItemCount) {
                                    //Do pagination.. i.e. fetch new data
                                    // Cleared before the request so further scroll events cannot
                                    // trigger the same page again.
                                    LOADED_PREVIOUS_DATA = false;
                                    getFeeds(prefManager.getString(PrefConstants.USERID, ""), "29887",PAGE_NUMBER + 1);

                                }
                            }
                        }
                    }
                }

            }
        });

    }

    /**
     * Reports a post, then drops its row by the position captured when the dialog opened; removal
     * happens on any HTTP reply, and a network failure does nothing.
     */
    private void reportFeed (String postId, int position) {
        RetrofitApiServices apiService =
                RetrofitApiManager.getSec().create(RetrofitApiServices.class);
        Call<ReportFeed> call = apiService.reportFeed("API_KEY_PLACEHOLDER",prefManager.getString(PrefConstants.USERID, ""),postId);
        call.enqueue(new Callback<ReportFeed>() {
            @Override
            public void onResponse(Call<ReportFeed> call, Response<ReportFeed> response) {
                reportSuccessDialog();
                feedArrayList.remove(position);
                feedAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<ReportFeed> call, Throwable t) {

            }
        });
    }

    /**
     * The positive slot holds Cancel and the negative slot holds the Report action, so the report
     * happens only through the negative button.
     */
    public void reportDialog(final String postId, final int position) {
        new AlertDialog.Builder(getContext())
                .setTitle("Report this Post ?")
                .setMessage("Do you really want to report this Post")

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                })

                .setNegativeButton("Report" , new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        reportFeed (postId, position);

                    }
                })
                .show();

    }

    /**
     * Same layout as reportDialog: the negative Delete button calls deleteMyPost, and Cancel only
     * closes the dialog.
     */
    public void deletePostDialog(final String postId, final int position) {
        new AlertDialog.Builder(getContext())
                .setTitle("Delete this Feed!")
                .setMessage("Do you really want to delete this Feed?")

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                })

                .setNegativeButton("Delete", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        deleteMyPost(postId, position);

                    }
                })
                .show();

    }

    /**
     * Shown from reportFeed's reply before the reported row is removed.
     */
    public void reportSuccessDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("Successfully Reported")
                .setMessage("We have received your report and we will review it as soon as we can.")

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                })
                .show();

    }

    /**
     * Opens ProfileViewFragment as a dialog with the friend id under the "userid" argument;
     * getActivity() must be non-null, so this must run while the fragment is attached.
     */
    private void showUserDetails(String id){

        frag = new ProfileViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userid",id);
        frag.setArguments(bundle);
        frag.setCancelable(true);
        frag.show(getActivity().getSupportFragmentManager(), "f");

    }

    /**
     * Returns true only if the permission is already granted; otherwise it starts the system
     * request and returns false straight away, without waiting for the user's answer.
     */
    private boolean requestPermission(String permission) {
        boolean isGranted = true;
        if (ContextCompat.checkSelfPermission(getContext(),
                permission)
                != PackageManager.PERMISSION_GRANTED) {
            isGranted = false;
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{permission},
                        REQUEST_CODE_ASK_PERMISSIONS);
            }
        return isGranted;
    }

    /**
     * Only REQUEST_CODE_ASK_PERMISSIONS is handled; other codes, such as the 1 used for storage,
     * pass straight on to the superclass without a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // An empty grantResults array, which the system can send when the request is
                // interrupted, is treated as denied.
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getContext(),
                            "Permission Granted",
                            Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(getContext(),
                            "Permission Denied",
                            Toast.LENGTH_SHORT)
                            .show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode,
                permissions,
                grantResults);
    }

    /**
     * Below Android 6.0 runtime permission checks do not exist, so storage access counts as
     * granted; from 6.0 on, a missing grant triggers a request and returns false.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("Dasd", "Permission is granted");
                return true;
            } else {

                Log.v("Dasd", "Permission is revoked");
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            Log.v("dsd", "Permission is granted");
            return true;
        }
    }

    /**
     * Deletes one of the user's posts and removes its row by the position given; like reportFeed,
     * removal happens on any HTTP reply, and a network failure leaves the list untouched.
     */
    private void deleteMyPost (String postId, int position) {
        RetrofitApiServices apiService =
                RetrofitApiManager.getSec().create(RetrofitApiServices.class);
        Call<LikeFeed> call = apiService.deleteMyfeed("API_KEY_PLACEHOLDER",prefManager.getString(PrefConstants.USERID, ""),postId);
        call.enqueue(new Callback<LikeFeed>() {
            @Override
            public void onResponse(Call<LikeFeed> call, Response<LikeFeed> response) {
                // The position is the one captured when the dialog opened; if the list changed
                // since, a different row may go, or an index out of range may be thrown.
                feedArrayList.remove(position);
                feedAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<LikeFeed> call, Throwable t) {

            }
        });
    }

    /**
     * A network that is still connecting counts as connected; no active network gives false.
     */
    private boolean isConnected(){
        ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
        {
            return true;
        }
        return false;

    }

    /**
     * Resets to page 1 on a cleared list, so the reply rebuilds the feed from scratch, and the
     * spinner is stopped in either callback of getFeeds.
     */
    @Override
    public void onRefresh() {
        PAGE_NUMBER = 1;
        feedArrayList.clear();
        feedAdapter.notifyDataSetChanged();
        getFeeds(prefManager.getString(PrefConstants.USERID, ""), "29887",PAGE_NUMBER);
    }
}
