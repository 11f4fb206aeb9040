/*
 * Shows one nearby user's profile above a horizontal strip of the other users passed in the
 * launching intent, and lets the viewer send or request a business card, set a meeting or open a
 * chat. onCreate reads the intent extras, fills the strip without the shown user and asks the
 * server for that user's details. Tapping a strip row repeats both steps for the tapped user. The
 * detail reply fills the header and the shared fields sfriendId, NAME and PHOTO, which the button
 * handlers read later, then sets both card buttons from the server's sent and requested flags.
 */
package com.ixsadex.homepageFragments.peopleAround;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsadex.R;
import com.ixsadex.chatMain.ChatMain;
import com.ixsadex.networks.entities.peopleAround.PeopleAroundData;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.peopleDetails.GetUserByFriend;
import com.ixsadex.peopleDetails.GetUserbyFriendDatas;
import com.ixsadex.profile.businessCard.CardPreviewDialog;
import com.ixsadex.profile.businessCard.FadeButtonListener;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;
import com.ixsadex.utility.CustomLayout;
import com.ixsadex.utility.RoundImageClass.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;
import java.util.StringTokenizer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes itself to the adapter as the row click listener, so onClick receives taps on strip rows
 * as well as on the header buttons.
 */
public class PeopleAroundDetails extends AppCompatActivity implements View.OnClickListener, FadeButtonListener{

    private RecyclerView recyclerView;
    private PeopleDetailsAdapter adapter;
    /**
     * businessCardBtn gets its click listener only in setConnectPushButtons; the other four are
     * wired in initialiseVies.
     */
    private LinearLayout backBtn, businessCardBtn, setMeetingBtn, reqBusinessCardBtn, chatBtn;
    private TextView profileName, profileDesignation, profileCompany, requestCardTv, sendCardTv, profileInitialsTv;
    /**
     * Hold the shown user's text from the latest detail reply; the chat button passes NAME and
     * PHOTO on to ChatMain.
     */
    String NAME, DESIGNATION, COMPANY, PHOTO;
    private LinearLayoutManager linearLayoutManager;
    /**
     * peopleAroundData is the full list from the intent and is not changed here; otherPeople is
     * the adapter's own list, rebuilt from it whenever the shown user changes.
     */
    private ArrayList<PeopleAroundData> peopleAroundData, otherPeople;
    private ImageView requestCardIv, sendCardIv;
    private PrefManager prefManager;
    private CircularImageView profilePic, profileBg;
    private CustomLayout profilePicBg;
    int position;
    /**
     * The first user's ids from the intent; later row taps pass their ids straight to the loader
     * and leave these fields as they are.
     */
    String id, passId;
    private FrameLayout profileImageLayout, profileInitialLayout;
    private LinearLayout loadingLayout, loadedLayout;
    private ProgressDialog progressDialog;
    private String pushStatus;
    // Whether the business card has been sent to this user:
    // "0" indicates business card has not been sent & "1" indicates business card has been sent
    String sPushStatus;
    /**
     * "1" once the viewer has requested this user's card, "0" otherwise; any other value leaves
     * the request button as it was.
     */
    String sCardRequest;
    /**
     * Server id of the shown user, set by the detail reply; until the first successful reply it is
     * null, so the dialog, meeting and chat extras carry null.
     */
    String sfriendId;
    // The latest detail request; a reply to an earlier one is dropped.
    private Call<GetUserByFriend> detailCall;




    public PeopleAroundDetails() {

    }
    /**
     * Creates otherPeople and the adapter around it. Runs first in onCreate because setRvAdapter fills
     * otherPeople, and peopleAroundSingleAPI uses prefManager and the loading layout.
     */
    private void initialiseVies() {


        prefManager = new PrefManager(this);
        otherPeople = new ArrayList<>();
        backBtn = findViewById(R.id.profile_slider_backbtn);
        profilePic = findViewById(R.id.profile_image_view);
        profileName = findViewById(R.id.profile_name);
        profileDesignation = findViewById(R.id.profile_designation);
        profileCompany = findViewById(R.id.profile_company);
        profilePicBg = findViewById(R.id.profileslider_bg);
        profileImageLayout = findViewById(R.id.profile_image_layout);
        profileInitialLayout = findViewById(R.id.profile_initial_layout);
        profileBg = findViewById(R.id.profile_image_bg_view);
        profileInitialsTv = findViewById(R.id.profile_name_initial_tv);
        sendCardIv = findViewById(R.id.send_card_iv);
        sendCardTv = findViewById(R.id.send_card_tv);
        requestCardIv = findViewById(R.id.request_card_iv);
        requestCardTv = findViewById(R.id.request_card_tv);
        loadingLayout = findViewById(R.id.people_around_details_loading_layout);
        loadedLayout = findViewById(R.id.people_around_details_layout);
        businessCardBtn = findViewById(R.id.business_card_btn);
        setMeetingBtn = findViewById(R.id.set_meeting_btn);
        reqBusinessCardBtn = findViewById(R.id.request_business_card_btn);
        chatBtn = findViewById(R.id.chat_btn);
        recyclerView = findViewById(R.id.sub_people_around_rv);
        /*
         * Setting Click Listener
         * */
        backBtn.setOnClickListener(this);
        // businessCardBtn is not wired here; setConnectPushButtons attaches its listener only when
        // the card has not been sent yet.
        setMeetingBtn.setOnClickListener(this);
        reqBusinessCardBtn.setOnClickListener(this);
        chatBtn.setOnClickListener(this);


        /** Setting linear layout manager for recyclerview **/
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        // The snap helper settles each scroll or fling with the nearest row centred.
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(recyclerView);
        /** Setting adapter in the slider **/
        adapter = new PeopleDetailsAdapter(this, otherPeople, this);

        /** Setting Layout Manager to the recycler view**/
        recyclerView.setLayoutManager(linearLayoutManager);
        /** Setting Adapter to the recycler view **/
        recyclerView.setAdapter(adapter);


    }

    /**
     * Order matters: views and otherPeople first, then the intent extras, then the row (which needs both),
     * then the network load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.people_around_details);
        /** Initialise all the UI components **/
        initialiseVies();
        /** Getting all the data which are passing through intent **/
        getBundle();

        // id is the "userId" extra; that user is left out of the strip because the header shows
        // them.
        setRvAdapter(id);
        /** Get People Around Details for a single user **/
        peopleAroundSingleAPI(id,passId);


    }

    /**
     * Takes name, designation and company from the given list at position, but decides between
     * photo and initials from the PHOTO field, so PHOTO must already be set before this runs.
     */
    private void setProfilePic(int position, ArrayList<PeopleAroundData> arrayList) {
        NAME = ""+arrayList.get(position).getName();
        DESIGNATION = ""+arrayList.get(position).getDesignation();
        COMPANY = ""+arrayList.get(position).getCompany();
        if (PHOTO.equals("")){

            profileImageLayout.setVisibility(View.GONE);
            profileInitialLayout.setVisibility(View.VISIBLE);
            profilePicBg.setBackgroundColor(getResources().getColor(R.color.customAppColor2));
            // The cast requires profileBg's background to be a GradientDrawable; setColor repaints
            // that drawable with a randomly picked colour.
            GradientDrawable gradientDrawable = (GradientDrawable) profileBg.getBackground();
            gradientDrawable.setColor(Color.parseColor(getRandomColor()));
            StringBuilder builder = new StringBuilder("");
            String name = "" + NAME;
            // StringTokenizer splits on whitespace and the loop keeps the first letter of the
            // first two words: "Blue Sky Team" gives "BS", a one-word name gives one letter, and
            // an empty name gives no text.
            StringTokenizer tokenizer = new StringTokenizer(name);
            int i = 0;
            while (tokenizer.hasMoreTokens()){
                String st = tokenizer.nextToken();
                i++;
                if (i==1||i==2){
                    builder.append(st.charAt(0));
                }
            }
            profileInitialsTv.setText(builder);
        }else {
            profileImageLayout.setVisibility(View.VISIBLE);
            profileInitialLayout.setVisibility(View.GONE);
            // Loads the photo, scaled to 200 by 200, into both the round avatar and the background
            // view.
            Picasso.get()
                    .load(PHOTO.trim())
                    .resize(200,200)
                    .placeholder(R.drawable.ic_launcher_background)
                    .error(R.drawable.ic_launcher_background)
                    .into(profilePic);
            Picasso.get()
                    .load(PHOTO.trim())
                    .resize(200,200)
                    .into(profilePicBg);
        }
        profileName.setText(NAME);
        profileDesignation.setText(DESIGNATION);
        if (COMPANY.equals("")){
            profileCompany.setText("");
        }else {
            profileCompany.setText(""+COMPANY);
        }

    }

    @Override
    public void onClick(View v) {
        // Header buttons are matched by object identity; strip rows are matched by view id
        // instead, since every row's main layout shares R.id.rv_people_around_detail_main and
        // carries its user in a Bundle tag.
        if (v==backBtn){
            finish();
        }
        // For send business card
        else if (v==businessCardBtn){
            // The dialog is built with this activity, which also implements FadeButtonListener,
            // and gets the recipient under the "friendId" argument.
            CardPreviewDialog cardPreviewDialog = new CardPreviewDialog(this);
            cardPreviewDialog.setCancelable(true);
            Bundle bundle = new Bundle();
            bundle.putString("friendId", sfriendId);
            cardPreviewDialog.setArguments(bundle);
            cardPreviewDialog.show(getSupportFragmentManager(), "f");


        }
        else if (v==setMeetingBtn){
            Intent intent = new Intent(this,SetMeetingNew.class);
            intent.putExtra("friendId", sfriendId);
            startActivity(intent);
        }
        // Request for business card
        else if (v == reqBusinessCardBtn){
            // The button is faded and disabled only when the server answers with status "1".
            sendRequestBusinessCard(sfriendId);

        }else if (v==chatBtn){
            Intent intent = new Intent(this,ChatMain.class);
            intent.putExtra("friendId",sfriendId);
            intent.putExtra("friendName", NAME);
            intent.putExtra("friendPhoto", PHOTO);
            startActivity(intent);
        }else if (v.getId()==R.id.rv_people_around_detail_main){
            // The tag is the Bundle set in PeopleDetailsAdapter.onBindViewHolder, holding the
            // tapped user's "id" and "pass_id".
            Bundle bundle =(Bundle) v.getTag();
            int position = bundle.getInt("position");
            String id = bundle.getString("id");
            String pass = bundle.getString("pass_id");


            // This call replaces detailCall, so a reply still pending for the previously shown
            // user is ignored when it arrives.
            peopleAroundSingleAPI(id,pass);
            // otherPeople is cleared before setRvAdapter refills it from the full list. Otherwise the
            // users would be appended a second time.
            otherPeople.clear();
            // Rebuilt without the tapped user, so the previously shown user comes back into the
            // strip: from users A, B and C with A shown, tapping B leaves A and C in the strip.
            setRvAdapter(id);
            adapter.notifyDataSetChanged();
        }
    }

    private void getBundle() {
        // Defaults to 0 when the extra is absent.
        position = getIntent().getIntExtra("tabPosition",0);
        id = getIntent().getStringExtra("userId");
        passId = getIntent().getStringExtra("pass_id");
        Log.e("PassId", ""+passId);
        Log.e("Id", ""+id);
        // setRvAdapter adds every element of this list, so the "list" extra has to be present.
        peopleAroundData =(ArrayList<PeopleAroundData>) getIntent().getSerializableExtra("list");
    }
    public String getRandomColor(){
        // The array has to keep exactly eleven entries for the index range drawn below to stay in
        // bounds.
        String[] randomColors = {"#00C853", "#64DD17", "#AEEA00", "#FFD600", "#FFAB00", "#FF6D00",
                "#0091EA", "#00B8D4", "#00BFA5", "#F44336", "#9C27B0"};
        // A new Random on each call, so each call picks its colour independently.
        Random random = new Random();
        int min = 0, max = 10;
        // nextInt(max - min + 1) + min is nextInt(11), giving an index from 0 to 10 inclusive.
        int randomnumber = random.nextInt(max -min +1 )+min;
        return randomColors[randomnumber];
    }
    /**
     * Appends the whole intent list to otherPeople, then drops the entry whose user id equals
     * userId, ignoring case. It adds rather than replaces, so onCreate relies on otherPeople
     * starting out empty.
     */
    private void setRvAdapter(String userId) {

        otherPeople.addAll(peopleAroundData);

        /** Removing the currently shown user from the list **/
        for (int i=0; i<otherPeople.size(); i++){
            // userId must not be null, since equalsIgnoreCase is called on it.
            if (userId.equalsIgnoreCase(otherPeople.get(i).getUserId()))
                otherPeople.remove(i);
        }
    }


    /**
     * Blocks the screen with a non-cancelable progress dialog while the server records a card
     * request from the signed-in user, whose id comes from preferences with "" as the default, to
     * requestedId.
     */
    private void sendRequestBusinessCard(String requestedId) {
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage("Sending request...");
        progressDialog.setCancelable(false);
        RetrofitApiServices apiServices = RetrofitApiManager.getSec().create(RetrofitApiServices.class);
        Call<SendQuestion> call = apiServices.requestCard("YOUR_API_KEY", "YOUR_APP_ID", prefManager.getString(PrefConstants.USERID,""),
                requestedId, "YOUR_GOOGLE_API_KEY");
        call.enqueue(new Callback<SendQuestion>() {
            @Override
            public void onResponse(Call<SendQuestion> call, Response<SendQuestion> response) {
                // Success needs an HTTP success code, a body and status "1"; the request button
                // then looks and behaves like the "1" case in setConnectPushButtons.
                if (response.isSuccessful() && response.body()!=null && response.body().getStatus().equals("1")){
                    progressDialog.dismiss();
                    Toast.makeText(PeopleAroundDetails.this, ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    reqBusinessCardBtn.setBackground(getResources().getDrawable(R.drawable.profile_slider_fade_button));
                    requestCardTv.setText("Request Business Card Sent");
                    reqBusinessCardBtn.setEnabled(false);
                    reqBusinessCardBtn.setClickable(false);
                }else {
                    // Otherwise the server's message is shown when there is a body; an HTTP error
                    // without a body only closes the dialog.
                    if (response.body()!=null){
                        Toast.makeText(PeopleAroundDetails.this, ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<SendQuestion> call, Throwable t) {
                // Reached when the request cannot be sent or its reply cannot be read.
                Toast.makeText(PeopleAroundDetails.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Loads the full profile for one user and refreshes the header and buttons. The loading layout
     * is hidden on a status of "1", and on a failure, an error reply or an empty body, which say
     * so; on any other status it stays visible.
     */
    private void peopleAroundSingleAPI(String userId, String pass){
        // Shown at the start of every load, including reloads after a row tap.
        loadingLayout.setVisibility(View.VISIBLE);
        RetrofitApiServices apiServices =  RetrofitApiManager.getSec().create(RetrofitApiServices.class);
        // Sends the app credentials, the signed-in user's id from preferences, the target user's
        // id and its pass id.
        Call<GetUserByFriend> call = apiServices.getUserByFriend("YOUR_API_KEY","YOUR_APP_ID",
                prefManager.getString(PrefConstants.USERID,""),userId,pass);
        // Stored before enqueue so that both callbacks can tell whether they belong to the newest
        // request.
        detailCall = call;
        call.enqueue(new Callback<GetUserByFriend>() {
            @Override
            public void onResponse(Call<GetUserByFriend> call, Response<GetUserByFriend> response) {
                if (call != detailCall) return;
                // An HTTP error or an empty body is handed to onFailure with a null Throwable, so
                // it gets the same stale check, hidden loader and error toast.
                if (response.isSuccessful()){
                    if (response.body()!=null){
                        if (response.body().getStatus().equals("1")){
                            loadingLayout.setVisibility(View.GONE);
                            loadedLayout.setVisibility(View.VISIBLE);
                            GetUserbyFriendDatas getUserbyFriendDatas = response.body().getData();
                            Log.e("PDetails", ""+getUserbyFriendDatas.getDisplayname());
                            // These fields are what onClick later reads for the card dialog, the
                            // meeting screen and chat; ""+ turns a null value into the text
                            // "null".
                            sfriendId = ""+getUserbyFriendDatas.getId();
                            NAME = ""+getUserbyFriendDatas.getDisplayname();
                            DESIGNATION = ""+getUserbyFriendDatas.getBusinessDesignation();
                            COMPANY = ""+getUserbyFriendDatas.getBusinessCompany();
                            PHOTO = ""+getUserbyFriendDatas.getPhoto();
                            pushStatus = ""+getUserbyFriendDatas.getCardSent();
                            sPushStatus = ""+getUserbyFriendDatas.getCardSent();
                            sCardRequest = ""+getUserbyFriendDatas.getCardRequest();

                            // Same photo-or-initials logic as setProfilePic, except that the photo
                            // is not drawn into profilePicBg here.
                            if (PHOTO.equals("")){
                                profileImageLayout.setVisibility(View.GONE);
                                profileInitialLayout.setVisibility(View.VISIBLE);
                                profilePicBg.setBackgroundColor(getResources().getColor(R.color.customAppColor2));
                                GradientDrawable gradientDrawable = (GradientDrawable) profileBg.getBackground();
                                gradientDrawable.setColor(Color.parseColor(getRandomColor()));
                                StringBuilder builder = new StringBuilder("");
                                String name = "" + NAME;
                                StringTokenizer tokenizer = new StringTokenizer(name);
                                int i = 0;
                                while (tokenizer.hasMoreTokens()){
                                    String st = tokenizer.nextToken();
                                    i++;
                                    if (i==1||i==2){
                                        builder.append(st.charAt(0));
                                    }
                                }
                                profileInitialsTv.setText(builder);
                            }else {
                                profileImageLayout.setVisibility(View.VISIBLE);
                                profileInitialLayout.setVisibility(View.GONE);
                                Picasso.get()
                                        .load(PHOTO.trim())
                                        .resize(200,200)
                                        .placeholder(R.drawable.ic_launcher_background)
                                        .error(R.drawable.ic_launcher_background)
                                        .into(profilePic);
                            }
                            profileName.setText(NAME);
                            profileDesignation.setText(DESIGNATION);
                            if (COMPANY.equals("")){
                                profileCompany.setText("");
                            }else {
                                profileCompany.setText(""+COMPANY);
                            }

                            // Called after sPushStatus and sCardRequest are stored, because it
                            // reads both of them.
                            setConnectPushButtons();

                        }
                    } else onFailure(call, null);
                } else onFailure(call, null);
            }

            @Override
            public void onFailure(Call<GetUserByFriend> call, Throwable t) {
                // The stale check also covers failures, so a failing old call cannot hide the
                // loader or show a toast while a newer load is running.
                if (call != detailCall) return;
                loadingLayout.setVisibility(View.GONE);
                Toast.makeText(PeopleAroundDetails.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * View.setBackground exists only from API 16, which is why the method is marked for
     * JELLY_BEAN.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setConnectPushButtons() {
        /** If the business card is not already sent it will enable the send card button & if the send card button is
         * clicked it will fade out the button **/
        if (sPushStatus.equals("0")){
            businessCardBtn.setBackground(getResources().getDrawable(R.drawable.profile_slider_blue_button));
            sendCardTv.setText("Send Business Card");
            businessCardBtn.setEnabled(true);
            businessCardBtn.setClickable(true);
            // The listener is attached only in this branch, so the send button does nothing until
            // a reply reports "0".
            businessCardBtn.setOnClickListener(this);
        }else if (sPushStatus.equals("1")){
            businessCardBtn.setBackground(getResources().getDrawable(R.drawable.profile_slider_fade_button));
            sendCardTv.setText("Card Sent");
            businessCardBtn.setEnabled(false);
            businessCardBtn.setClickable(false);
        }

        /** If condition to see whether sender has already requested for the business card to the receiver **/
        if (sCardRequest.equals("1")){
            reqBusinessCardBtn.setBackground(getResources().getDrawable(R.drawable.profile_slider_fade_button));
            requestCardTv.setText("Request Business Card Sent");
            reqBusinessCardBtn.setEnabled(false);
            reqBusinessCardBtn.setClickable(false);

        }else if (sCardRequest.equals("0"))
        {
            reqBusinessCardBtn.setBackground(getResources().getDrawable(R.drawable.profile_slider_blue_button));
            requestCardTv.setText("Request Business Card");
            reqBusinessCardBtn.setEnabled(true);
            reqBusinessCardBtn.setClickable(true);
            // reqBusinessCardBtn already has this listener from initialiseVies; setting it again
            // keeps the same listener.
            reqBusinessCardBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onButtonFade() {
        // Gives the same look and state as the "1" branch of setConnectPushButtons; sPushStatus is
        // not changed, so the next detail reply sets the button again.
        businessCardBtn.setBackground(getResources().getDrawable(R.drawable.profile_slider_fade_button));
        sendCardTv.setText("Card Sent");
        businessCardBtn.setEnabled(false);
        businessCardBtn.setClickable(false);
    }
}
