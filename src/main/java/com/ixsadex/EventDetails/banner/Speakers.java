/*
 * Fills the rows of a speakers tab. TabRows inflates rowLayout() for each cached entry of the tab
 * and hands it to bind. bind sets the name, about text and photo, then wires a tap that opens a
 * SpeakerDialog. The dialog gets the same three values as fragment arguments.
 */
package com.ixsadex.EventDetails.banner;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsadex.R;
import com.ixsadex.homepageFragments.homePage.homeDB.DatumDB;
import com.squareup.picasso.Picasso;

/**
 * Lists the speakers or partners of one tab of the cached event: each row's name (sttl), photo
 * (sfile, "" for none) and about text (sabout). Tapping a row opens SpeakerDialog with them.
 */
public class Speakers extends TabRows {

    @Override
    int rowLayout() {
        // Layout for one row; bind looks up speaker_speakername, speaker_details, speaker_propic
        // and speaker_layout in it, so those ids must exist there.
        return R.layout.speakers_recycle_view;
    }

    @Override
    void bind(View row, final DatumDB speaker) {
        ((TextView) row.findViewById(R.id.speaker_speakername)).setText(speaker.getSttl());
        ((TextView) row.findViewById(R.id.speaker_details)).setText(speaker.getSabout());
        ImageView photo = row.findViewById(R.id.speaker_propic);
        // An empty sfile means no photo, so the placeholder is set directly instead of asking
        // Picasso to load an empty path; a failed download falls back to the same placeholder
        // through error().
        if (!speaker.getSfile().equals(""))
            Picasso.get().load(speaker.getSfile()).error(R.drawable.user_profile).fit().into(photo);
        else
            photo.setImageResource(R.drawable.user_profile);
        row.findViewById(R.id.speaker_layout).setOnClickListener(v -> {
            SpeakerDialog speakerDialog = new SpeakerDialog();
            Bundle bundle = new Bundle();
            // The dialog receives the row's values only through these three bundle keys, so they
            // have to match the keys it reads.
            bundle.putString("speakerName", speaker.getSttl());
            bundle.putString("speakerPhoto", speaker.getSfile());
            bundle.putString("speakerDescription", speaker.getSabout());
            speakerDialog.setArguments(bundle);
            speakerDialog.setCancelable(true);
            // The cast requires the host activity to be an AppCompatActivity; every dialog opened
            // here shares the tag "f".
            speakerDialog.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "f");
        });
    }
}
