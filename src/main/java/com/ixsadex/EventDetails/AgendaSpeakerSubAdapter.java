/*
 * A RecyclerView adapter that shows each speaker in a RealmList as a name and a round photo.
 * Tapping a row opens a SpeakerDialog with that speaker's name, photo and about text. The
 * constructor keeps the list reference it is given, so the owner can fill that list later and call
 * notifyDataSetChanged. The context must be an AppCompatActivity, because the click handler casts
 * it to reach the support fragment manager.
 */
package com.ixsadex.EventDetails;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsadex.EventDetails.banner.SpeakerDialog;
import com.ixsadex.R;
import com.ixsadex.homepageFragments.homePage.homeDB.SpeakerDb;
import com.ixsadex.utility.RoundImageClass.CircularImageView;
import com.squareup.picasso.Picasso;

import io.realm.RealmList;

public class AgendaSpeakerSubAdapter extends RecyclerView.Adapter<AgendaSpeakerSubAdapter.MyViewHolder> {
    RealmList<SpeakerDb> speakerList;
    Context context;
    public AgendaSpeakerSubAdapter(Context context,RealmList<SpeakerDb> speakerList){
        this.speakerList=speakerList;
        this.context=context;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false lets the row use the RecyclerView's
        // layout parameters without being added twice.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.agenda_speaker_sub_row, parent, false);

        return new MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final SpeakerDb speaker=speakerList.get(position);
        holder.name.setText(speaker.getName());
        // An empty photo path loads the placeholder drawable directly. A non-empty path falls back
        // to the same drawable if loading fails, and fit() scales the image to the view's measured
        // size.
        if(!speaker.getPhoto().equals(""))
            Picasso.get().load(speaker.getPhoto()).error(R.drawable.user_profile).fit().into(holder.photo);
        else
            Picasso.get().load(R.drawable.user_profile).error(R.drawable.user_profile).fit().into(holder.photo);
        // The listener captures the speaker bound here, so a recycled row gets a new listener on
        // each bind.
        holder.speakerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog with its own argument bundle. Being cancelable, it
                // closes on back or an outside tap, and it is shown under the tag "f".
                android.support.v4.app.DialogFragment df = new SpeakerDialog();
                Bundle bundle = new Bundle();
                bundle.putString("speakerName",speaker.getName());
                bundle.putString("speakerPhoto",speaker.getPhoto());
                bundle.putString("speakerDescription",speaker.getAbout());
                df.setArguments(bundle);
                df.setCancelable(true);
                df.show(((AppCompatActivity) context).getSupportFragmentManager(), "f");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the live list size, so an empty list shows no rows.
        return speakerList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        CircularImageView photo;
        LinearLayout speakerLayout;
        public MyViewHolder(View v) {
            super(v);
            name= v.findViewById(R.id.agenda_speaker_name);
            photo= v.findViewById(R.id.agenda_speaker_image);
            speakerLayout=v.findViewById(R.id.agendaspeakerclick);
        }
    }

}
