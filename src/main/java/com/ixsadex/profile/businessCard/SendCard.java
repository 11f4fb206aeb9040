/*
 * Lists, in a two-column grid, the business cards the stored user has sent. onCreate sets the
 * layout, builds the views and adapter in initialiseView, then starts sentCards, whose Retrofit
 * callback fills the shared list al and notifies the inner SentCardAdapter, which reads al
 * directly. Each cell shows name, designation, company, send time and picture, and tapping it
 * opens ProfileViewFragment for that user. The back button finishes the activity.
 */
package com.ixsadex.profile.businessCard;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsadex.R;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.profile.meetings.ProfileViewFragment;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;
import com.ixsadex.utility.RoundImageClass.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendCard extends AppCompatActivity implements View.OnClickListener{
    LinearLayout emptyLayout,readyLayout,backbtn;
    RecyclerView rv;
    /**
     * Backing list shared by sentCards, which replaces its contents, and SentCardAdapter, which
     * reads it by position; it starts empty, so the grid has no rows until a response arrives.
     */
    ArrayList<CardSentDatas> al;
    SentCardAdapter ma;
    PrefManager mprefManager;
    SwipeRefreshLayout swipeRefreshLayout;
    private void initialiseView() {
        mprefManager=new PrefManager(this);
        backbtn=(LinearLayout)findViewById(R.id.sent_card_backButton);
        backbtn.setOnClickListener(this);
        emptyLayout=(LinearLayout)findViewById(R.id.sent_card_empty_layout);
        readyLayout=(LinearLayout)findViewById(R.id.sent_card_ready_layout);
        swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.cardsend_swipeRefreshLayout);
        al=new ArrayList<>();
        rv=(RecyclerView)findViewById(R.id.cardsend_recyclerview);
        // The adapter takes no list; as an inner class it reads al from the enclosing activity, so
        // al must exist before the grid first asks for a count.
        ma=new SentCardAdapter ();

        // Span count 2 gives two cards per row; eleven cards, for example, fill six rows with the
        // last one half empty.
        GridLayoutManager manager=new GridLayoutManager(this,2);
        rv.setLayoutManager(manager);
        rv.setAdapter(ma);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_card);
        initialiseView();
        // The list loads once per activity creation.
        sentCards();
    }

    @Override
    public void onClick(View v) {
        if (v==backbtn){
            finish();
        }
    }

    /**
     * A non-static inner class, so it can use the activity's al, getLayoutInflater and
     * getSupportFragmentManager.
     */
    private class SentCardAdapter extends RecyclerView.Adapter<SentCardAdapter.MyViewHolder> {
        public SentCardAdapter() {
        }

        @NonNull
        @Override
        public SentCardAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating against parent with attachToRoot false keeps the row's grid layout
            // parameters while leaving attachment to the RecyclerView.
            View v = getLayoutInflater().inflate(R.layout.card_sent_row, parent, false);
            return new SentCardAdapter.MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull SentCardAdapter.MyViewHolder holder, int position) {
            final CardSentDatas datas = al.get(position);
            final String firstName = datas.getFirstName();
            final String lastName=datas.getLastName();
            // cardId holds the row's user id; the click handler passes it to the profile dialog
            // under "userid".
            final String cardId=datas.getUserId();
            String designation = datas.getDesignation();
            String company = datas.getCompany();
            String photo=datas.getPhoto();
            String sentTime=datas.getSentTime();
            // Appending "" turns whatever getFbid returns into a String for the comparison below.
            String fbId=datas.getFbid()+"";


            holder.card_name.setText(firstName+" "+lastName);
            holder.card_desig.setText(designation);
            holder.card_company.setText(company);
            holder.sent_card_time.setText(sentTime);


            // A new listener is set on every bind, replacing the one from the cell's previous
            // position, so a recycled cell opens the user it now shows.
            holder.cardSent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfileViewFragment profileViewFragment=new ProfileViewFragment();
                    Bundle bundle=new Bundle();
                    bundle.putString("userid",cardId);
                    profileViewFragment.setArguments(bundle);


                    profileViewFragment.setCancelable(true);
                    // The dialog is shown through the activity's fragment manager under the tag
                    // "f", and being cancelable it closes on back or an outside tap.
                    profileViewFragment.show(getSupportFragmentManager(),"f");
                }
            });

            // Both branches load an image, so a recycled cell does not keep an earlier user's
            // picture; a null or empty photo falls back to the bundled drawable.
            if (photo != null && !photo.equals("")) {
                Picasso.get().load(photo).resize(100, 100).placeholder(R.drawable.user_profile).error(R.drawable.user_profile).into(holder.propic);
            }
            else
                Picasso.get().load(R.drawable.user_profile).resize(100, 100).placeholder(R.drawable.user_profile).error(R.drawable.user_profile).into(holder.propic);

            // A Facebook id, when present, overrides the photo with the Facebook profile picture
            if (!fbId.equals("")){
                // The id is placed in the Graph API picture path with type=large; Picasso cancels
                // the earlier request for the same image view, so this one wins.
                String url="https://graph.facebook.com/"+fbId+"/picture?type=large";
                Picasso.get().load(url).resize(100, 100).placeholder(R.drawable.user_profile).error(R.drawable.user_profile).into(holder.propic);
            }

        }


        @Override
        public int getItemCount() {
            // The count follows al, so the grid changes only after notifyDataSetChanged in
            // sentCards.
            return al.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            CircularImageView propic;
            TextView card_name, card_desig, card_company,sent_card_time;
            LinearLayout cardSent;
            public MyViewHolder(View itemView) {
                super(itemView);
                card_name=(TextView) itemView.findViewById(R.id.card_sent_username);
                card_desig=(TextView) itemView.findViewById(R.id.card_sent_designation);
                card_company=(TextView) itemView.findViewById(R.id.card_sent_company);
                propic=(CircularImageView)itemView.findViewById(R.id.card_sent_propic);
                cardSent=(LinearLayout)itemView.findViewById(R.id.card_sent_layout);
                sent_card_time=(TextView) itemView.findViewById(R.id.sent_card_time);
            }
        }

    }
    /**
     * Loads the cards sent by the stored user. Status "1" replaces the list wholesale; any other
     * status, or an error status with no body, shows the empty layout.
     */
    private void sentCards(){
        RetrofitApiManager.getSec().create(RetrofitApiServices.class).getSentCards("YOUR_SECRET_KEY","YOUR_API_KEY",mprefManager.getString(PrefConstants.USERID,"")).enqueue(new Callback<CardSent>() {
            @Override
            public void onResponse(Call<CardSent> call, Response<CardSent> response) {
                // The null check comes first because an error status leaves the body null; status
                // "1" with an empty data list still shows the ready layout, with no rows.
                if (response.body() != null && response.body().getStatus().equals("1")){
                    // Clearing before adding replaces the old rows, so a repeated load does not
                    // append duplicates.
                    al.clear();
                    al.addAll(response.body().getData());
                    ma.notifyDataSetChanged();
                    readyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);

                }
                else{
                    readyLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailure(Call<CardSent> call, Throwable t) {
                // A network failure only stops the refresh indicator; the ready and empty layouts
                // keep whatever state they had.
                swipeRefreshLayout.setRefreshing(false);                }
        });
    }
}
