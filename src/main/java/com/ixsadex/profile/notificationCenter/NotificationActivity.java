/*
 * Shows the signed-in user's notifications in a vertical list fetched from a remote service.
 * onCreate sets the layout, initialise binds the views and attaches an adapter to the shared
 * notificationList, then getAllNoti sends one asynchronous request keyed by the stored user id.
 * The response callback fills that same list object and notifies the adapter, switching between
 * the loading, empty and ready panels. A network failure shows a toast and closes the screen.
 * initialise must run after setContentView, because it looks up views in that layout.
 */
package com.ixsadex.profile.notificationCenter;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixsadex.R;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NotificationActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView rv_other;
    NotificationAdapter notificationAdapter;
    PrefManager prefManager;
    /**
     * The adapter holds this same list by reference and the response callback appends into it, so
     * assigning a new list here would leave the adapter showing the old one.
     */
    ArrayList<NotificationData> notificationList;
    LinearLayout headingBg;
    /**
     * Three panels, of which the callback makes exactly one visible: loading until a response
     * arrives, then either empty or ready.
     */
    LinearLayout noti_empty,noti_loading,noti_ready;
    LinearLayout backbtn;


    Cursor c;

    public void initialise(){
        prefManager=new PrefManager(this);
        headingBg=findViewById(R.id.notification_heading_bg);
        noti_empty=findViewById(R.id.noti_empty);
        noti_loading=findViewById(R.id.noti_loading);
        noti_ready=findViewById(R.id.noti_loading_finish);
        notificationList=new ArrayList<>();
        // The adapter starts on an empty list and shows rows only after the callback adds data and
        // calls notifyDataSetChanged.
        notificationAdapter = new NotificationAdapter(this,notificationList);
        rv_other=findViewById(R.id.notification_recyclerview);
        backbtn=findViewById(R.id.notification_backbutton);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_other.setLayoutManager(mLayoutManager);
        rv_other.setAdapter(notificationAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        initialise();


        // The user id comes from preferences, with the empty string as the default when none is
        // stored.
        getAllNoti(prefManager.getString(PrefConstants.USERID,""));


        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    private void getAllNoti(String userId){
        Retrofit retrofit_profile=RetrofitApiManager.getSec();
        RetrofitApiServices api=retrofit_profile.create(RetrofitApiServices.class);
        Call<NotificationEntity> call=api.getAllNotification("API_KEY_PLACEHOLDER",userId);
        // enqueue returns at once and runs the request in the background; Retrofit on Android
        // delivers these callbacks on the main thread, so they can change views directly.
        call.enqueue(new Callback<NotificationEntity>() {
            @Override
            public void onResponse(Call<NotificationEntity> call, Response<NotificationEntity> response) {
                // An error status has no body and shows the empty panel, as an empty list does.
                if(response.body() != null && response.body().getData().size()>0){
                    noti_loading.setVisibility(View.GONE);
                    noti_empty.setVisibility(View.GONE);
                    noti_ready.setVisibility(View.VISIBLE);
                    // addAll appends rather than replaces; the list is still empty here because
                    // the request is sent only once, from onCreate.
                    notificationList.addAll(response.body().getData());
                    notificationAdapter.notifyDataSetChanged();
                }else{
                    noti_loading.setVisibility(View.GONE);
                    noti_empty.setVisibility(View.VISIBLE);
                    noti_ready.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<NotificationEntity> call, Throwable t) {
                Toast.makeText(NotificationActivity.this, "Please check your internet connection!", Toast.LENGTH_SHORT).show();

                // The screen closes on any transport failure, so the user never sees the loading
                // panel left in place.
                finish();
            }
        });

    }
}
