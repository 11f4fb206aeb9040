/*
 * A fragment that shows the current event's contact and social links and lets the user send a text
 * enquiry about it. initialise loads the first cached event record from Realm, binds the views and
 * tints the link buttons with a stored colour. getEventDetails then copies the record's links,
 * phone and email into fields and shows the Facebook, phone, email and social buttons only when
 * their values are usable. onClick dispatches on the tapped view: the send button posts the
 * message through sendEnquiryAPI, and the others open a viewer, the dialer or an email chooser
 * with the stored value. initialise must run before getEventDetails and before any click, because
 * both read the views and messageDB it sets; the static permission helpers and
 * onRequestPermissionsResult stand apart from this flow.
 */
package com.ixsadex.EventDetails.banner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixsadex.R;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.homepageFragments.homePage.homeDB.MessageDB;
import com.ixsadex.networks.entities.SendChat;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;

import io.realm.Realm;
import io.realm.RealmResults;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Enquiry extends Fragment implements View.OnClickListener {

    ProgressDialog progressDialog;
    private PrefManager prefManager;
    /**
     * Fragment arguments. onClick reads "event_id" from them, so the fragment has to be created
     * with an arguments Bundle before the send button can work.
     */
    private Bundle responseBundle;

    private EditText message;
    private Button send;
    private LinearLayout ticket_btn;
    private LinearLayout fb_btn;
    private LinearLayout phone_btn;
    private LinearLayout email_btn;
    private LinearLayout linkedinBtn;
    private LinearLayout twitterBtn;
    private LinearLayout ytubeBtn;
    private LinearLayout instBtn;
    private LinearLayout enquiryLayout;
    private LinearLayout message_layout,success_layout;

    /**
     * Social page URLs. initialise sets them to "" and getEventDetails overwrites them; they are
     * never null afterwards because getEventDetails appends "" to each getter result.
     */
    String INSTA_URL;
    String TWITTER_URL;
    String LINKEDIN_URL;
    String YTUBE_URL;

    /**
     * Contact values copied from messageDB by getEventDetails, which can make them null; the
     * visibility checks there handle that.
     */
    String location_url = "";
    String fb_url = "";
    String chkdinTicket = "";
    String phone_no = "";
    String email_id = "";


    private Realm realm;
    private RealmController realmController;
    /**
     * All cached event records; only the one at index 0 is read by this fragment.
     */
    private RealmResults<MessageDB> messageResults;
    private MessageDB messageDB;

    /**
     * Order matters: the preferences, the arguments and the Realm record are needed by
     * getEventDetails and onClick, and every view field is looked up here once so later code can
     * use it.
     */
    private void initialise(View view) {
        prefManager = new PrefManager(getContext());
        responseBundle = getArguments();
        realm = RealmController.getInstance().getRealm();
        realmController = RealmController.with(getActivity());

        messageResults = realmController.getAllEventDetails();
        // Only the first stored event is used, so at least one event must be cached before this
        // fragment is created, or get(0) throws.
        messageDB = messageResults.get(0);

        // Starting at "" keeps these fields non-null even if a click arrives before
        // getEventDetails has run.
        INSTA_URL = "";
        TWITTER_URL = "";
        LINKEDIN_URL = "";
        YTUBE_URL = "";



        phone_btn = (LinearLayout) view.findViewById(R.id.summary2_phone);
        fb_btn = (LinearLayout) view.findViewById(R.id.summary2_fb);
        ticket_btn = (LinearLayout) view.findViewById(R.id.summary2_ticket);
        email_btn = (LinearLayout) view.findViewById(R.id.summary2_email);
        linkedinBtn = (LinearLayout) view.findViewById(R.id.summary2_linkedin);
        twitterBtn = (LinearLayout) view.findViewById(R.id.summary2_twitter);
        ytubeBtn = (LinearLayout) view.findViewById(R.id.summary2_ytube);
        instBtn = (LinearLayout) view.findViewById(R.id.summary2_insta);

        // An empty stored colour counts as unset and every button falls back to black. Otherwise
        // the same value is parsed once per button, so it must be a string Color.parseColor
        // accepts; for example, "#1E88E5" tints all eight buttons that blue, while an unparseable
        // value throws IllegalArgumentException.
        if(!prefManager.getString(PrefConstants.PRIMARY_COLOR_TWO,"").equals("")) {
            phone_btn.setBackgroundColor(Color.parseColor(prefManager.getString(PrefConstants.PRIMARY_COLOR_TWO, "#000000")));
            fb_btn.setBackgroundColor(Color.parseColor(prefManager.getString(PrefConstants.PRIMARY_COLOR_TWO, "#000000")));
            ticket_btn.setBackgroundColor(Color.parseColor(prefManager.getString(PrefConstants.PRIMARY_COLOR_TWO, "#000000")));
            email_btn.setBackgroundColor(Color.parseColor(prefManager.getString(PrefConstants.PRIMARY_COLOR_TWO, "#000000")));
            linkedinBtn.setBackgroundColor(Color.parseColor(prefManager.getString(PrefConstants.PRIMARY_COLOR_TWO, "#000000")));
            twitterBtn.setBackgroundColor(Color.parseColor(prefManager.getString(PrefConstants.PRIMARY_COLOR_TWO, "#000000")));
            ytubeBtn.setBackgroundColor(Color.parseColor(prefManager.getString(PrefConstants.PRIMARY_COLOR_TWO, "#000000")));
            instBtn.setBackgroundColor(Color.parseColor(prefManager.getString(PrefConstants.PRIMARY_COLOR_TWO, "#000000")));
        }else {
            phone_btn.setBackgroundColor(Color.parseColor("#000000"));
            fb_btn.setBackgroundColor(Color.parseColor("#000000"));
            ticket_btn.setBackgroundColor(Color.parseColor("#000000"));
            email_btn.setBackgroundColor(Color.parseColor("#000000"));
            linkedinBtn.setBackgroundColor(Color.parseColor("#000000"));
            twitterBtn.setBackgroundColor(Color.parseColor("#000000"));
            ytubeBtn.setBackgroundColor(Color.parseColor("#000000"));
            instBtn.setBackgroundColor(Color.parseColor("#000000"));
        }


        message = (EditText)view.findViewById(R.id.enquiry_message);
        send = (Button) view.findViewById(R.id.enquiry_send);

        // enquiryLayout wraps the whole enquiry section and is shown only for live events;
        // message_layout and success_layout inside it are swapped by onClick and by the send
        // callback.
        enquiryLayout = (LinearLayout)view.findViewById(R.id.enquiry_message_layout);
        message_layout = (LinearLayout)view.findViewById(R.id.banner_enquiry_message_box_layout);
        success_layout = (LinearLayout)view.findViewById(R.id.banner_enquiry_success_layout);



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       final View view= inflater.inflate(R.layout.fragment_enquiry, container, false);
        // initialise has to come first, because the listener calls below and getEventDetails use
        // the views and the record it sets.
        initialise(view);
        send.setOnClickListener(this);

        // These four social buttons get the listener unconditionally, while the Facebook, phone,
        // email and ticket buttons get it only in getEventDetails, and only when they have a
        // value.
        linkedinBtn.setOnClickListener(this);
        ytubeBtn.setOnClickListener(this);
        twitterBtn.setOnClickListener(this);
        instBtn.setOnClickListener(this);


        getEventDetails();


        return view;
    }

    @Override
    public void onClick(View v) {

        // Views are compared by identity with the stored references, so each branch matches
        // exactly one button.
        if (v == send) {
            String value = message.getText().toString().trim();

            // The text is trimmed first, so a message of only spaces counts as empty and produces
            // the toast instead of a request.
            if (value.length() > 0) {

                // The request is asynchronous. The box is cleared and the success panel shown
                // straight away; sendEnquiryAPI brings the box and the message back if the
                // enquiry is not sent. The flag is always sent as an empty string here.
                sendEnquiryAPI(responseBundle.getString("event_id"),"",value);

                message.setText("");
                message_layout.setVisibility(View.GONE);
                success_layout.setVisibility(View.VISIBLE);

            } else {
                Toast.makeText(getActivity(), "Please fill all the fields", Toast.LENGTH_SHORT).show();
            }
        }

        else if (v == fb_btn) {

            // fb_url is neither null, "" nor "null" here, because fb_btn gets this listener only
            // after getEventDetails checked those three cases.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(fb_url));
            startActivity(i);
        }


        else if (v == ticket_btn) {
            // the ticket button has no action
        }
        else if (v == phone_btn) {

            // ACTION_DIAL opens the dialer with the number filled in and needs no call permission.
            // The resolveActivity check makes the tap do nothing on a device with no dialer,
            // instead of throwing ActivityNotFoundException.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:"+phone_no));
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            }
        }

        else if (v == email_btn) {

            // A mailto URI built from email_id limits the chooser to email apps; the subject and
            // body are filled in as extras.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", email_id, null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "SubjectLine");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n\nSent from ChkdIn App");
            startActivity(Intent.createChooser(emailIntent, "Send a Query"));
        }

        else if (v == linkedinBtn) {

            // This is reachable only while the button is visible, which getEventDetails allows
            // only for a LINKEDIN_URL that is neither empty nor "null".
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(LINKEDIN_URL));
            startActivity(i);

        }

        else if (v == ytubeBtn) {

            // As with LinkedIn, the YouTube, Twitter and Instagram branches are reachable only
            // while their button is visible, which getEventDetails allows only for a value other
            // than "" and "null".
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(YTUBE_URL));
            startActivity(i);

        }

        else if (v == twitterBtn) {

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(TWITTER_URL));
            startActivity(i);

        }

        else if (v == instBtn) {

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(INSTA_URL));
            startActivity(i);

        }


    }

    /**
     * The request code that onRequestPermissionsResult matches; requestPermission takes the code
     * as a parameter, so callers must pass this value for the result to be handled.
     */
    private static final int PERMISSION_REQUEST_CODE_CONTACT = 1;

    /**
     * Sends the enquiry through Retrofit with enqueue, so the UI thread is not blocked. A network
     * failure, an HTTP error or a status other than "1" brings the box back with the message and
     * says so; success leaves the success panel that onClick showed.
     */
    private void sendEnquiryAPI(String event_id,String flag,String query){

        RetrofitApiServices retrofitApiServices = RetrofitApiManager.getSec().create(RetrofitApiServices.class);

        // The arguments are the two keys, the stored user id (or "" when no user id is saved), the
        // event id, the flag and the trimmed query, in that order.
        Call<SendChat> call = retrofitApiServices.sendEnquiry("YOUR_API_KEY", "YOUR_SECRET_KEY",prefManager.getString(PrefConstants.USERID,""),event_id,flag,query);

        // Retrofit on Android delivers enqueue callbacks on the main thread, which is why both
        // callbacks can change views directly.
        call.enqueue(new Callback<SendChat>() {

            @Override
            public void onResponse(Call<SendChat> call, Response<SendChat> response) {

                // A null body covers HTTP error responses. Any status other than "1" is treated
                // the same way, by calling onFailure with a null Throwable, so the message box is
                // restored in one place only.
                if (response.body() == null || !response.body().getStatus().equals("1")) {
                    onFailure(call, null);
                }

            }

            @Override
            public void onFailure(Call<SendChat> call, Throwable t) {

                // Putting the query back lets the user resend it without retyping, and swapping
                // the panels undoes what onClick showed.
                message.setText(query);
                message_layout.setVisibility(View.VISIBLE);
                success_layout.setVisibility(View.GONE);
                Toast.makeText(message.getContext(), "Your enquiry was not sent, please try again", Toast.LENGTH_LONG).show();

            }
        });

    }


    /**
     * Copies the event's links and contacts out of messageDB, then sets visibility and listeners
     * from them. It needs initialise to have run and sets only what it can read from the single
     * cached record.
     */
    public void getEventDetails(){

        responseBundle.getInt("tabPosition");


        // This value may be null; it is checked below together with "" and "null".
        fb_url = messageDB.getFbEventUri();

        // Appending "" turns a null getter result into the text "null". The checks below treat it
        // as absent, as the fb, phone and email checks treat both null and "null".
        LINKEDIN_URL = messageDB.getLinkedinPage()+ "";
        TWITTER_URL = messageDB.getTwitterPage()+ "";
        INSTA_URL = messageDB.getInstagramPage()+ "";
        YTUBE_URL = messageDB.getYoutubePage()+ "";


        // chkdinTicket and the live flag below are compared with equals, so the record must hold
        // non-null values for both.
        chkdinTicket = messageDB.getChkdinTicket();

        phone_no = messageDB.getVenuePhone();
        email_id = messageDB.getVenueEmail();




        // Only the exact value "1" shows the enquiry section; any other value, such as "0", hides
        // it.
        if(!messageDB.getIslive().equals("1")){
            enquiryLayout.setVisibility(View.GONE);
        }else{
            enquiryLayout.setVisibility(View.VISIBLE);
        }


        // A null, an empty string and the text "null" all hide the button; for example, a phone
        // value of "null" removes the phone button and leaves it without a listener.
        if (fb_url != null && !fb_url.equals("") && !fb_url.equals("null")) {
            fb_btn.setVisibility(View.VISIBLE);
            fb_btn.setOnClickListener(this);
        } else {
            fb_btn.setVisibility(View.GONE);

        }
        if (chkdinTicket.equals("0")) {
            ticket_btn.setVisibility(View.GONE);
        } else {
            ticket_btn.setVisibility(View.GONE);

            ticket_btn.setOnClickListener(this);
        }
        if (phone_no != null && !phone_no.equals("") && !phone_no.equals("null")) {
            phone_btn.setVisibility(View.VISIBLE);
            phone_btn.setOnClickListener(this);
        } else {
            phone_btn.setVisibility(View.GONE);

        }
        if (email_id != null && !email_id.equals("") && !email_id.equals("null")) {
            email_btn.setVisibility(View.VISIBLE);
            email_btn.setOnClickListener(this);
        } else {
            email_btn.setVisibility(View.GONE);

        }
        // Because of the appended "", these four fields are never null, so the social checks need
        // only the two string comparisons.
        if (!LINKEDIN_URL.equals("") && !LINKEDIN_URL.equals("null")) {
            linkedinBtn.setVisibility(View.VISIBLE);
            linkedinBtn.setOnClickListener(this);
        } else {
            linkedinBtn.setVisibility(View.GONE);
        }
        if (!YTUBE_URL.equals("") && !YTUBE_URL.equals("null")) {
            ytubeBtn.setVisibility(View.VISIBLE);
            ytubeBtn.setOnClickListener(this);
        } else {
            ytubeBtn.setVisibility(View.GONE);
        }
        if (!TWITTER_URL.equals("") && !TWITTER_URL.equals("null")) {
            twitterBtn.setVisibility(View.VISIBLE);
            twitterBtn.setOnClickListener(this);
        } else {
            twitterBtn.setVisibility(View.GONE);
        }
        if (!INSTA_URL.equals("") && !INSTA_URL.equals("null")) {
            instBtn.setVisibility(View.VISIBLE);
            instBtn.setOnClickListener(this);
        } else {
            instBtn.setVisibility(View.GONE);
        }



    }


    /**
     * Asks the system for the one permission through the given activity only when
     * shouldShowRequestPermissionRationale returns false; otherwise it returns without asking.
     */
    public static void requestPermission(String permission,int REQUEST_CODE,Context context,Activity activity) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
               permission)) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        }
    }

    /**
     * Returns true only when checkSelfPermission reports PERMISSION_GRANTED; denied or unknown
     * states all give false.
     */
    public static boolean checkPermission(String permission,Context context,Activity activity) {
        //getting the result of permission
        int result = ContextCompat.checkSelfPermission(context,permission);

        //if permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;

        //if permission is not granted returning false
        return false;
    }





    /**
     * Only PERMISSION_REQUEST_CODE_CONTACT is handled; results for any other request code are
     * ignored, and only the first grant result is looked at.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //Checking the request code of our request
        switch (requestCode) {
            // An empty grantResults array means the request was interrupted and is treated as
            // denied.
            case PERMISSION_REQUEST_CODE_CONTACT:
                //If permission is granted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Displaying a toast
                    Toast.makeText(getActivity(), "Permission Granted. Try Now!", Toast.LENGTH_LONG).show();
                } else {
                    //Displaying another toast if permission is not granted
                    Toast.makeText(getActivity(), "Permission Denied, You cannot access location data.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


}
