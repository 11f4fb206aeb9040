/*
 * Binds agenda rows from a Realm list to agenda_column cards. Each card shows the time, speaker,
 * optional HTML details and optional location, and a tap opens either a detail dialog or a
 * question dialog. The favourite toggle works in two steps: the click first flips the row's isFav
 * flag in Realm and refreshes the row, then it calls the server. Adding goes through
 * addtoFavorite, which saves the server's favourite id on the row and schedules an alarm keyed by
 * that id. Removing goes through removeAgenda, which sends the saved id and cancels the same
 * alarm.
 */
package com.ixsadex.homepageFragments.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsadex.EventDetails.AgendaQuestionFragment;
import com.ixsadex.EventDetails.AgendaViewDialog;
import com.ixsadex.EventDetails.AlarmManagerNotification;
import com.ixsadex.EventDetails.GetAddAgendaFav;
import com.ixsadex.R;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.homepageFragments.homePage.homeDB.Datum_Db;
import com.ixsadex.networks.entities.SendChat;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;

import io.realm.RealmList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AgendaAdapter extends RecyclerView.Adapter<AgendaAdapter.MyViewHolder> {
    Context context;
    RealmList<Datum_Db> agendaList;
    /**
     * Read on every bind for the user id, and in each request for the user and event ids.
     */
    PrefManager prefManager;
    /**
     * Given a new instance in each successful server callback just before it is used.
     */
    AlarmManagerNotification alarmManagerNotification;
    public AgendaAdapter(Context context, RealmList<Datum_Db> agendaList) {
        this.context=context;
        this.agendaList=agendaList;
        prefManager= new PrefManager(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.agenda_column,viewGroup,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The row object itself is captured by the click listeners below, so they act on this row
        // even if the holder is later rebound.
        final Datum_Db datum=agendaList.get(position);

        String time=datum.getAgendaTime();
        String agendaDate=datum.getAgendaData();
        // Prefixing "" makes the value a non-null String, so the equals checks below cannot throw;
        // a null field becomes the text "null", which counts as non-empty.
        String details="" + datum.getAboutAgenda();
        final String speakerName=datum.getSpeakerName();
        String location= ""+ datum.getLocation();
        String askQueAllow= ""+datum.getAskQsn();

        holder.tv_time.setText(time);

        // Favouriting needs a signed-in user: an empty stored user id hides the button.
        if(!prefManager.getString(PrefConstants.USERID,"").equals("")){
            holder.favBtn.setVisibility(View.VISIBLE);
        }else{
            holder.favBtn.setVisibility(View.GONE);
        }

        if(details.equals("")){
            holder.tv_details.setVisibility(View.GONE);
        }else {
            holder.tv_details.setVisibility(View.VISIBLE);
            // Html.fromHtml renders the markup, and the LinkMovementMethod set in the holder makes
            // any links in it tappable.
            holder.tv_details.setText(Html.fromHtml(details));
        }
        holder.tv_speaker.setText(speakerName);
        if(!location.equals("")) {
            holder.locationLayout.setVisibility(View.VISIBLE);
            holder.location.setText(location);
        }
        else {
            holder.locationLayout.setVisibility(View.GONE);
        }

        // The question controls need both a stored user id and the row's askQsn flag equal to "1";
        // for example, a guest sees no ask button even when askQsn is "1".
        if(!prefManager.getString(PrefConstants.USERID,"").equals("") && askQueAllow.equals("1")){
            holder.askQuestionLayout.setVisibility(View.VISIBLE);
        }else{
            holder.askQuestionLayout.setVisibility(View.GONE);

        }

        // Passes the whole row, serialized under "speakerData", to the detail dialog; the cast
        // requires the adapter's context to be an AppCompatActivity.
        holder.agendaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgendaViewDialog agendaViewDialog = new AgendaViewDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("speakerData", datum);
                agendaViewDialog.setArguments(bundle);
                agendaViewDialog.setCancelable(true);
                agendaViewDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "f");
            }
        });
        // Passes only the agenda id, under "agendaId", to the question dialog.
        holder.askBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgendaQuestionFragment agendaQuestionFragment = new AgendaQuestionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("agendaId", datum.getAgendaId());
                agendaQuestionFragment.setArguments(bundle);
                agendaQuestionFragment.setCancelable(true);
                agendaQuestionFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "aqf");
            }
        });

        Log.d("favz:","value adapter:"+datum.getIsFav());
        // The flag is a string: "1" shows a filled icon whose click unfavourites, and "0" shows an
        // empty icon whose click favourites.
        if(datum.getIsFav().equals("1")){
            holder.favImage.setImageResource(R.drawable.fav_fill);
            holder.favBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("ChangeFav:", "Success1");
                    // Gets the stored row for this agenda id, changes it inside a Realm
                    // transaction, and writes it back with copyToRealmOrUpdate, which inserts or
                    // replaces by primary key.
                    Datum_Db item = RealmController.getInstance().updateAgendaFav(datum.getAgendaId());
                    RealmController.getInstance().getRealm().beginTransaction();
                    item.setIsFav("0");
                    RealmController.getInstance().getRealm().copyToRealmOrUpdate(item);
                    RealmController.getInstance().getRealm().commitTransaction();

                    holder.favImage.setImageResource(R.drawable.fav_empty);
                    // Calls onBindViewHolder again for this row, which picks the icon and click
                    // handler from the row's flag.
                    AgendaAdapter.this.notifyItemChanged(holder.getAdapterPosition());
                    // Uses the favourite id that addtoFavorite saved when the row was favourited.
                    removeAgenda(datum.getFavId());

                }
            });
        }else if(datum.getIsFav().equals("0")){
            holder.favImage.setImageResource(R.drawable.fav_empty);
            holder.favBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("ChangeFav:", "Success2");
                Datum_Db item=RealmController.getInstance().updateAgendaFav(datum.getAgendaId());
                RealmController.getInstance().getRealm().beginTransaction();
                item.setIsFav("1");
                RealmController.getInstance().getRealm().copyToRealmOrUpdate(item);
                RealmController.getInstance().getRealm().commitTransaction();

                holder.favImage.setImageResource(R.drawable.fav_fill);
                AgendaAdapter.this.notifyItemChanged(holder.getAdapterPosition());
                // Passes the stored item so the favourite id returned by the server can be saved
                // on it.
                addtoFavorite(item, datum.getSort(), datum.getSpeakerName(),datum.getAboutAgenda(), datum.getAgendaTime(), datum.getAgendaData(), datum.getLocation(), datum.getCat());

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return agendaList.size();
    }
    /**
     * Looks up each child view once per inflated card, so binding only sets values and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout locationLayout,favBtn,agendaLayout,askQuestionLayout;
        TextView tv_time,tv_details,location,tv_speaker;
        Button askBtn;
        ImageView favImage;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time=(TextView)itemView.findViewById(R.id.agenta_time);
            tv_details=(TextView)itemView.findViewById(R.id.agenta_details);
            tv_details = (TextView) itemView.findViewById(R.id.agenta_details);
            location = (TextView) itemView.findViewById(R.id.agenda_location);
            tv_speaker= (TextView) itemView.findViewById(R.id.agenta_speakername);
            locationLayout= (LinearLayout) itemView.findViewById(R.id.agenda_locationLayout);
            favBtn= (LinearLayout) itemView.findViewById(R.id.agenda_fav);
            tv_details.setMovementMethod(LinkMovementMethod.getInstance());
            agendaLayout= (LinearLayout) itemView.findViewById(R.id.agenda_dialog_click);
            askQuestionLayout= (LinearLayout) itemView.findViewById(R.id.ask_question_layout);
            askBtn= (Button) itemView.findViewById(R.id.ask_question_btn);
            favImage= (ImageView) itemView.findViewById(R.id.fav_img);

        }
    }

    /**
     * Removes the favourite on the server and cancels the alarm whose request code is favId as an
     * int. A network failure, or any status other than "1", leaves the alarm scheduled.
     */
    private void removeAgenda(final String favId){
        Retrofit retrofit = RetrofitApiManager.getSec();
        RetrofitApiServices retrofitApiServices = retrofit.create(RetrofitApiServices.class);
        // The event id falls back to the given default when preferences hold none.
        retrofitApiServices.removeFavAgenda("YOUR_API_KEY", prefManager.getString(PrefConstants.USERID,""),
                prefManager.getString(PrefConstants.EVENT_ID, "29887"), favId
        ).enqueue(new Callback<SendChat>() {
            @Override
            public void onResponse(Call<SendChat> call, Response<SendChat> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        String responseStatus = response.body().getStatus();
                        if(responseStatus.equals("1")){
                            Log.d("requestCode","value: removeAgenda:"+favId);
                            alarmManagerNotification= new AlarmManagerNotification(context);
                            // Integer.parseInt throws NumberFormatException if favId is not a
                            // decimal integer.
                            alarmManagerNotification.cancelAlarm(context,Integer.parseInt(favId));

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SendChat> call, Throwable t) {

            }
        });
    }

    /**
     * Sends the row's fields to the server. When status is "1", it stores the returned favourite id
     * on the row, which removeAgenda later sends, and schedules a local alarm using that id and the
     * remaining time.
     */
    private void addtoFavorite(final Datum_Db item, final String sort, final String speaker_name, final String about,final String time, final String date,final String location,final String cate)
    {
        Retrofit retrofit = RetrofitApiManager.getSec();
        RetrofitApiServices retrofitApiServices = retrofit.create(RetrofitApiServices.class);
        retrofitApiServices.addAgendaFav("YOUR_API_KEY", prefManager.getString(PrefConstants.USERID,""),
                prefManager.getString(PrefConstants.EVENT_ID, "29887"), sort, speaker_name, about, time , date, location, cate
        ).enqueue(new Callback<GetAddAgendaFav>() {
            @Override
            public void onResponse(Call<GetAddAgendaFav> call, Response<GetAddAgendaFav> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        String responseStatus = response.body().getStatus();
                        if (responseStatus.equals("1")) {
                            alarmManagerNotification= new AlarmManagerNotification(context);

                            // This integer is the alarm request code; removeAgenda later parses
                            // the same saved string to cancel the alarm, so both calls resolve to
                            // the same number.
                            int favId =Integer.parseInt(response.body().getFavId());
                            // setFavId runs inside a transaction because the item belongs to
                            // Realm.
                            RealmController.getInstance().getRealm().beginTransaction();
                            item.setFavId(response.body().getFavId());
                            RealmController.getInstance().getRealm().commitTransaction();
                            // The server's remaining time goes unchanged to setAlarm as the delay
                            // for this favourite's alarm.
                            long remainingTime = response.body().getTimeRemain();
                            Log.d("notz  remainingTime", ""+remainingTime);
                            Log.d("notz  favId", ""+favId);

                            alarmManagerNotification.setAlarm(context,favId,remainingTime);

                            Log.d("favz message:","value: "+response.body().getData());
                            Toast.makeText(context,  "Added to favorite !", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAddAgendaFav> call, Throwable t) {

            }
        });
    }
}
