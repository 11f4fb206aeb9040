/*
 * Fragment showing the user's profile header and a menu of options, with the visible set chosen by
 * whether a user id is stored in preferences. onCreateView binds the views and calls
 * setProfileOptions, and onResume re-reads the photo, name, designation and company so changes
 * made elsewhere appear on return. Menu taps open other screens, except sign-out. Sign-out asks
 * for confirmation and calls the server to remove this device's push registration. Once any reply
 * arrives, it clears the stored profile, the chat and counter databases and the cached Realm
 * tables, then opens SignUp and finishes the current activities.
 */
package com.ixsadex.profile;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsadex.R;
import com.ixsadex.databases.ChatDatabase;
import com.ixsadex.databases.CounterDatabase;
import com.ixsadex.databases.realm.PeopleAroundDB;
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
import com.ixsadex.networks.entities.SendChat;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.peopleDetails.ProfileDetails;
import com.ixsadex.profile.businessCard.CardCollection;
import com.ixsadex.profile.meetings.Meetings;
import com.ixsadex.profile.myNotes.MyNotes;
import com.ixsadex.profile.notificationCenter.NotificationActivity;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;
import com.ixsadex.signUp.SignUp;
import com.ixsadex.ticketView.TicketQrCodeView;
import com.ixsadex.utility.RoundImageClass.CircularImageView;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Profile page
 */
public class Profile extends Fragment implements View.OnClickListener {

    /**
     * These LinearLayouts act as menu buttons; onClick tells them apart by reference.
     */
    private LinearLayout venueBtn, tmsConsBtn, signOutBtn, myNotesBtn, meetingBtn, businessCardBtn, profileDetailsBtn, signInBtn,
            basicDetailsView, notificationBtn, qrCodeBtn;

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar toolbar;
    private TextView designationTv, companyTv;
    private CircularImageView profilePic;
    private PrefManager prefManager;
    private ProgressDialog progressDialog;
    /**
     * The counter and chat databases are opened in initialiseViews and emptied during sign-out.
     */
    CounterDatabase db;

    ChatDatabase cDb;
    /**
     * Realm instance taken from RealmController; setPreferences starts an asynchronous delete
     * transaction on it.
     */
    private Realm realm;

    /**
     * Initialising the view widgets
     */
    private void initialiseViews(View view) {
        // Everything here must run before setProfileOptions and onResume, since both read
        // prefManager and these views.
        prefManager = new PrefManager(getActivity());
        realm = RealmController.getInstance().getRealm();
        progressDialog = new ProgressDialog(getActivity());
        collapsingToolbarLayout = (CollapsingToolbarLayout)view.findViewById(R.id.collapsing_toolbar);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        venueBtn = (LinearLayout) view.findViewById(R.id.profile_venue);
        tmsConsBtn = (LinearLayout) view.findViewById(R.id.profile_terms_conditions);
        signOutBtn = (LinearLayout) view.findViewById(R.id.profile_sign_out);
        myNotesBtn = (LinearLayout) view.findViewById(R.id.profile_notes);
        meetingBtn = (LinearLayout) view.findViewById(R.id.profile_meetings);
        businessCardBtn = (LinearLayout) view.findViewById(R.id.profile_business_card);
        profileDetailsBtn = (LinearLayout) view.findViewById(R.id.profile_profile_view);
        signInBtn = (LinearLayout) view.findViewById(R.id.profile_sign_in);
        basicDetailsView = (LinearLayout) view.findViewById(R.id.profile_basic_info_layout);
        designationTv = (TextView) view.findViewById(R.id.profile_designation);
        companyTv = (TextView) view.findViewById(R.id.profile_company);
        profilePic = (CircularImageView)view.findViewById(R.id.profile_image_view);
        notificationBtn = (LinearLayout)view.findViewById(R.id.profile_notification);
        // qrCodeBtn gets no listener here; setProfileOptions registers it only in the signed-in
        // branch, where it is also made visible.
        qrCodeBtn = (LinearLayout)view.findViewById(R.id.qr_code_btn);
        venueBtn.setOnClickListener(this);
        tmsConsBtn.setOnClickListener(this);
        signOutBtn.setOnClickListener(this);
        myNotesBtn.setOnClickListener(this);
        meetingBtn.setOnClickListener(this);
        businessCardBtn.setOnClickListener(this);
        profileDetailsBtn.setOnClickListener(this);
        signInBtn.setOnClickListener(this);
        notificationBtn.setOnClickListener(this);
        db = new CounterDatabase ( getActivity () );
        cDb = new ChatDatabase(getActivity());
    }

    /**
     * Public, but it depends on initialiseViews having created db; signOutApi calls it after a
     * server reply.
     */
    public void clearNotificationCounters () {
         db.deleteAllCounterDatas ();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        initialiseViews(view);
        // Turning off the collapsing layout's own title lets the text set through toolbar.setTitle
        // show instead.
        collapsingToolbarLayout.setTitleEnabled(false);
        // Must follow initialiseViews because it reads prefManager and every row view.
        setProfileOptions();
        return view;
    }

    @Override
    public void onClick(View v) {

        if (v == venueBtn) {
            startActivity(new Intent(getActivity(), Venue.class));
        } else if (v == tmsConsBtn) {
            startActivity(new Intent(getActivity(), TermsAndConditions.class));
        } else if (v == signOutBtn) {
            displaySignOutResponse();
        } else if (v == myNotesBtn) {
            startActivity(new Intent(getActivity(), MyNotes.class));
        } else if (v == meetingBtn) {
            startActivity(new Intent(getActivity(), Meetings.class));
        } else if (v == businessCardBtn) {
            startActivity (new Intent (getActivity (),CardCollection.class));
        } else if (v == profileDetailsBtn) {
            startActivity(new Intent(getActivity(), ProfileDetails.class));
        } else if (v == signInBtn) {
            startActivity(new Intent(getActivity(), SignUp.class));
        } else if (v == notificationBtn) {
            startActivity(new Intent(getActivity(), NotificationActivity.class));
        } else if (v == qrCodeBtn) {
            openTicketQrCode();
        }
    }

    /**
     * Based on the user login states the profile options are displayed
     */
    private void setProfileOptions() {
        // A missing or empty USERID counts as signed out. setPreferences writes "" on sign-out, so
        // this branch is taken afterwards. venueBtn keeps its layout visibility in both branches.
        if (prefManager.getString(PrefConstants.USERID, "").equals("")) {
            profileDetailsBtn.setVisibility(View.GONE);
            signOutBtn.setVisibility(View.GONE);
            myNotesBtn.setVisibility(View.GONE);
            meetingBtn.setVisibility(View.GONE);
            businessCardBtn.setVisibility(View.GONE);
            signInBtn.setVisibility(View.VISIBLE);
            signOutBtn.setVisibility(View.GONE);
            profilePic.setVisibility(View.GONE);
            toolbar.setTitle("User Profile");
                companyTv.setVisibility(View.GONE);
                designationTv.setVisibility(View.GONE);
                notificationBtn.setVisibility(View.GONE);
                qrCodeBtn.setVisibility(View.GONE);
                tmsConsBtn.setVisibility(View.GONE);
        } else {
            profileDetailsBtn.setVisibility(View.VISIBLE);
            signOutBtn.setVisibility(View.VISIBLE);
            // My notes is hidden in both branches.
            myNotesBtn.setVisibility(View.GONE);
            meetingBtn.setVisibility(View.VISIBLE);
            businessCardBtn.setVisibility(View.VISIBLE);
            signInBtn.setVisibility(View.GONE);
            signOutBtn.setVisibility(View.VISIBLE);
            profilePic.setVisibility(View.VISIBLE);
            // The photo loads only when a URL is stored. trim drops surrounding spaces, and the
            // default user_profile drawable shows while loading and on error.
            if (!prefManager.getString(PrefConstants.PHOTOURL, "").equals("")) {
                Picasso.get()
                        .load(prefManager.getString(PrefConstants.PHOTOURL, "").trim())
                        .placeholder(R.drawable.user_profile)
                        .error(R.drawable.user_profile)
                        .into(profilePic);
            }
            // The title is first and last name joined by one space; for example, "A" and "B" give
            // "A B", and "A" with an empty last name gives "A ".
            toolbar.setTitle(prefManager.getString(PrefConstants.FNAME, "") + " " + prefManager.getString(PrefConstants.LNAME, ""));

            // An empty designation or company hides its text view. A non-empty value is set here,
            // but its visibility is left unchanged; onResume makes it visible.
            if (prefManager.getString(PrefConstants.DESIGNATION, "").equals("")) {
                designationTv.setVisibility(View.GONE);
            } else {
                designationTv.setText(prefManager.getString(PrefConstants.DESIGNATION, ""));
            }
            if (prefManager.getString(PrefConstants.COMPANY, "").equals("")) {
                companyTv.setVisibility(View.GONE);
            } else {
                companyTv.setText(prefManager.getString(PrefConstants.COMPANY, "") + "");
            }
            notificationBtn.setVisibility(View.VISIBLE);
            tmsConsBtn.setVisibility(View.GONE);
            qrCodeBtn.setVisibility(View.VISIBLE);
            qrCodeBtn.setOnClickListener(this);
        }
    }



    /**
     * Asking for user response on sign out
     */
    private void displaySignOutResponse() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lollipop and newer use the app's AppCompatAlertDialogStyle; older versions use the
            // default dialog.
            builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        // The second setTitle replaces the app name, so the dialog shows "Sign out".
        builder.setTitle(getResources().getString(R.string.app_name))
                .setTitle("Sign out")
                .setMessage("Would you like to sign out?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                       // Yes starts the network sign-out; nothing local is cleared until that call
                       // returns.
                       signOutApi();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }



    /**
     * The progress dialog stays up until either callback dismisses it. The key sent is
     * "com.ixsadex", an underscore and this device's ANDROID_ID; for example, an id of abc123
     * gives "com.ixsadex_abc123".
     */
    private void signOutApi() {
        progressDialog.setMessage("Signing Out...");
        progressDialog.show();
        String device_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

        RetrofitApiServices apiInterface = RetrofitApiManager.getSec().create(RetrofitApiServices.class);
        Call<SendChat> call = apiInterface.removeFcm("YOUR_API_SECRET", "com.ixsadex" + "_" + device_id);
        call.enqueue(new Callback<SendChat>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(Call<SendChat> call, Response<SendChat> response) {
                Log.d("savefcm", "response: success");

                progressDialog.dismiss();
                // Preferences are cleared before SignUp starts, so the next screen, and
                // setProfileOptions if this fragment is shown again, see an empty USERID.
                setPreferences();
                cDb.deleteAllChats();
                clearNotificationCounters ();
                Intent intent = new Intent(getActivity(), SignUp.class);
                startActivity(intent);
                // finishAffinity finishes this activity and the ones below it in the task with the
                // same affinity, so Back from SignUp does not return to signed-in screens.
                getActivity().finishAffinity();
            }

            @Override
            public void onFailure(Call<SendChat> call, Throwable t) {
                // On failure nothing local is cleared; the user stays signed in and can try again.
                Log.d("savefcm", "reponse: error");
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Please check your internet connection!",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stores empty values to preferences after signout
     */
    private void setPreferences() {
        // Resets the login-related preferences: SESSION and both mute flags become "false",
        // BOOSTSESSION becomes "true", PRIVATEACCOUNT_DURATION becomes "3", and the identity
        // fields become empty.
        prefManager.setString(PrefConstants.SESSION,"false");
        prefManager.setString(PrefConstants.USERID,"");
        prefManager.setString(PrefConstants.GENDER,"");
        prefManager.setString(PrefConstants.DOB,"");
        prefManager.setString(PrefConstants.DESIGNATION,"");
        prefManager.setString(PrefConstants.COMPANY,"");
        prefManager.setString(PrefConstants.MOBILE,"");
        prefManager.setString(PrefConstants.MUTECONNECTCARD,"false");
        prefManager.setString(PrefConstants.MUTEPUSHCARD,"false");
        prefManager.setString(PrefConstants.PRIVATEACCOUNT_DURATION,"3");
        prefManager.setString(PrefConstants.PHOTOURL,"");
        prefManager.setString(PrefConstants.USERID,"");
        prefManager.setString(PrefConstants.DISPLAYNAME,"");
        prefManager.setString(PrefConstants.EMAILID,"");
        prefManager.setString(PrefConstants.FNAME,"");
        prefManager.setString(PrefConstants.LNAME,"");
        prefManager.setString(PrefConstants.MOBILE,"");
        prefManager.setString(PrefConstants.BOOSTSESSION,"true");
        prefManager.setString(PrefConstants.PASS_ID,"");
        // executeTransactionAsync runs these deletes on a background thread with its own Realm and
        // commits them as one transaction. The method therefore returns before they finish, and
        // SignUp can open while they are still running.
        realm.executeTransactionAsync(bgRealm -> {
            bgRealm.delete(MessageDB.class);
            bgRealm.delete(AnnouncementDB.class);
            bgRealm.delete(AdDB.class);
            bgRealm.delete(AdsNewDB.class);
            bgRealm.delete(TicketCategoryDB.class);
            bgRealm.delete(TicketDatumDB.class);
            bgRealm.delete(QuestionsDB.class);
            bgRealm.delete(OrganizersDB.class);
            bgRealm.delete(TimeDataDB.class);
            bgRealm.delete(TabDatumDB.class);
            bgRealm.delete(DatumDB.class);
            bgRealm.delete(Datum_Db.class);
            bgRealm.delete(SpeakerDb.class);
            bgRealm.delete(PeopleAroundDB.class);

        });
    }

    private void openTicketQrCode() {
        // passId is only logged; the intent below carries no extras.
        String passId = ""+ prefManager.getString(PrefConstants.PASS_ID,"");
        Log.d("qrCodexx", "value: " + passId);
        Intent intent = new Intent(getActivity(), TicketQrCodeView.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!prefManager.getString(PrefConstants.PHOTOURL,"").equals("")){
            Picasso.get().load(prefManager.getString(PrefConstants.PHOTOURL,"").trim())
                    .placeholder(R.drawable.user_profile)
                    .error(R.drawable.user_profile)
                    .into(profilePic);
        } else {
            Picasso.get().load(R.drawable.user_profile)
                    .placeholder(R.drawable.user_profile)
                    .error(R.drawable.user_profile)
                    .into(profilePic);
        }
        // Signed out, the title stays the "User Profile" that setProfileOptions set.
        if (!prefManager.getString(PrefConstants.USERID, "").equals("")) {
            toolbar.setTitle(prefManager.getString(PrefConstants.FNAME,"")+ " "+ prefManager.getString(PrefConstants.LNAME,""));
        }

        if (prefManager.getString(PrefConstants.DESIGNATION,"").equals("")) {
            designationTv.setVisibility(View.GONE);
        } else {
            designationTv.setText(prefManager.getString(PrefConstants.DESIGNATION,""));
            designationTv.setVisibility(View.VISIBLE);
        }
        if (prefManager.getString(PrefConstants.COMPANY,"").equals("")) {
            companyTv.setVisibility(View.GONE);
        } else {
            companyTv.setText(prefManager.getString(PrefConstants.COMPANY,"")+"");
            companyTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks one of the seven hex colour strings with equal chance. nextInt(mColors.length) returns
     * 0 to 6, so the index is always in range.
     */
    public String getRandomColor() {
        String[] mColors = {"#2196F3", "#009688", "#FF9800", "#9C27B0", "#f44336", "#673AB7", "#00BFA5"};
        Random ran = new Random();
        return mColors[ran.nextInt(mColors.length)];
    }

}
