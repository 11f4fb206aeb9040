/*
 * Shows the signed-in user's ticket. On creation it asks the server for ticket details for the
 * user id stored in preferences, and shows only the loading layout while it waits. The response's
 * status and type decide which of two layouts to reveal: a full ticket with banner, event and
 * venue details and a large QR image, or a view with only the QR code and category. Both QR images
 * are loaded through Picasso from a chart-service URL that carries the pass id. A network failure
 * shows a toast and closes the activity.
 */
package com.ixsadex.ticketView;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsadex.R;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;
import com.ixsadex.utility.CustomLayout;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TicketQrCodeView extends AppCompatActivity implements View.OnClickListener{


    /**
     * The loading, loaded and QR-only layouts are switched so that one at a time is visible.
     */
    private LinearLayout mainLayout, backBtn, loadingLayout, loadedLayout,onlyQrCodeLayout,questionBtn,ticketOnlyBackBtn;
    private ImageView bannerImg,qrCodeView;
    private TextView eventName, eventTime,eventDate,venueName,venueAddress,qrCategory,nameTv,onlyCategoryTv;
    private CustomLayout onlyQrCodeView;
    PrefManager prefManager;


    /**
     * This must run after setContentView, since every lookup searches the inflated
     * activity_ticket_view layout. The activity itself handles clicks on the three buttons.
     */
    private void initialiseViews(){
        prefManager = new PrefManager(this);
        mainLayout = findViewById(R.id.ticket_main_layout);
        loadingLayout = findViewById(R.id.ticket_loading_layout);
        loadedLayout = findViewById(R.id.ticket_loaded_layout);
        onlyQrCodeLayout =  findViewById(R.id.ticket_only_qr_code_layout);
        backBtn = findViewById(R.id.ticket_back_btn);
        bannerImg = findViewById(R.id.ticket_banner);
        qrCodeView = findViewById(R.id.ticket_qr_display_layout);
        venueName = findViewById(R.id.ticket_venue_name);
        venueAddress = findViewById(R.id.ticket_venue_address);
        eventDate = findViewById(R.id.ticket_event_date);
        eventTime = findViewById(R.id.ticket_event_time);
        eventName = findViewById(R.id.ticket_event_name_tv);
        qrCategory = findViewById(R.id.ticket_qr_category);
        nameTv = findViewById(R.id.ticket_qr_attendee_name);
        onlyQrCodeView = findViewById(R.id.ticket_only_qr_code_display);
        onlyCategoryTv = findViewById(R.id.ticket_only_qr_code_category);
        questionBtn = findViewById(R.id.badge_question_btn);
        ticketOnlyBackBtn = findViewById(R.id.only_ticket_category_back_btn);
        ticketOnlyBackBtn.setOnClickListener(this);
        questionBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_view);
        // Views are bound first because setTicketDetails changes their visibility straight away.
        initialiseViews();
        setTicketDetails();
    }

    private void setTicketDetails() {
        // The loading state is set before the request, so the screen never shows empty ticket
        // fields while waiting.
        loadingLayout.setVisibility(View.VISIBLE);
        loadedLayout.setVisibility(View.GONE);
        onlyQrCodeLayout.setVisibility(View.GONE);


        RetrofitApiServices mCommand = RetrofitApiManager
                .getSec()
                .create(RetrofitApiServices.class);

        // The user id falls back to an empty string, so the request is still sent when no id is
        // stored.
        Call<TicketModel> call = mCommand.getNewTicketDetails(
                "YOUR_API_KEY",
                "29887",
                prefManager.getString(PrefConstants.USERID, "")
        );


        // On Android, Retrofit delivers enqueue callbacks on the main thread, which lets them
        // change views directly.
        call.enqueue(new Callback<TicketModel>() {
            @Override
            public void onResponse(Call<TicketModel> call, Response<TicketModel> response) {

                // The screen changes only for a successful HTTP response with a body whose status
                // is "1". Any other outcome, including a type other than "1" or "0", leaves the
                // loading layout showing.
                if (response.isSuccessful()){
                    if (response.body()!= null){
                        if (response.body().getStatus().equals("1")){
                            // type "1" shows the full ticket, type "0" only the QR code and category
                            if (response.body().getType().equals("1")){
                                onlyQrCodeLayout.setVisibility(View.GONE);
                                loadingLayout.setVisibility(View.GONE);
                                loadedLayout.setVisibility(View.VISIBLE);
                                Picasso.get().load(""+response.body().getData().getImageUrl()).fit().into(bannerImg);
                                // The pass id becomes the QR content in the query, and the full
                                // ticket asks for a 500x500 image.
                                String qr = "https://chart.googleapis.com/chart?chs=500x500&cht=qr&chl="+response.body().getData().getPassId()+"&choe=UTF-8&chf=bg,s,65432100";
                                Picasso.get().load(qr).into(qrCodeView);
                                eventName.setText(""+response.body().getData().getEventName());
                                eventTime.setText(""+response.body().getData().getStartTime());
                                eventDate.setText(""+response.body().getData().getStartDate());
                                venueName.setText(""+response.body().getData().getVenueName());
                                venueAddress.setText(""+response.body().getData().getAddress());
                                qrCategory.setText(""+response.body().getData().getCategoryName());
                                // The attendee name comes from stored preferences rather than from
                                // the response.
                                nameTv.setText(prefManager.getString(PrefConstants.DISPLAYNAME,""));
                                // After three seconds the event and venue names are selected,
                                // which is what lets a TextView using marquee ellipsizing scroll
                                // long text.
                                eventName.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        eventName.setSelected(true);
                                    }
                                },3000);
                                venueName.postDelayed(new Runnable() {
                                   @Override
                                   public void run() {
                                       venueName.setSelected(true);
                                   }
                               },3000);
                            }else if (response.body().getType().equals("0")){
                                onlyQrCodeLayout.setVisibility(View.VISIBLE);
                                loadingLayout.setVisibility(View.GONE);
                                loadedLayout.setVisibility(View.GONE);
                                // The QR-only view asks for a smaller 300x300 image and passes no
                                // background parameter.
                                String qr = "https://chart.googleapis.com/chart?chs=300x300&cht=qr&chl="+response.body().getData().getPassId()+"&choe=UTF-8";
                                Picasso.get().load(qr).into(onlyQrCodeView);
                                onlyCategoryTv.setText(""+response.body().getData().getCategoryName());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TicketModel> call, Throwable t) {
                // Any transport failure ends the activity and returns the user to the previous
                // screen.
                Toast.makeText(TicketQrCodeView.this, "Please check your internet connection!", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Both back buttons finish the activity, while the question button only shows a hint
        // Snackbar anchored to mainLayout.
        if (v == backBtn){
            finish();
        }else if (v == questionBtn){
            Snackbar.make(mainLayout,R.string.badge_hint,Snackbar.LENGTH_LONG).show();
        }else if (v == ticketOnlyBackBtn){
            finish();
        }
    }
}
