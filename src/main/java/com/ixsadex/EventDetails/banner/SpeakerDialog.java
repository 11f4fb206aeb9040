/*
 * Builds a dialog from its arguments alone: the name and description go into text views, and the
 * round photo view gets the speakerPhoto image through Picasso or the user_profile drawable.
 */
package com.ixsadex.EventDetails.banner;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ixsadex.R;
import com.ixsadex.utility.RoundImageClass.CircularImageView;
import com.squareup.picasso.Picasso;

/**
 * Shows one speaker: the arguments speakerName, speakerPhoto ("" for none) and speakerDescription.
 */
public class SpeakerDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_speaker_dialog, null);
        Bundle args = getArguments();
        ((TextView) v.findViewById(R.id.speaker_dialog_name)).setText(args.getString("speakerName"));
        ((TextView) v.findViewById(R.id.speaker_dialog_desc)).setText(args.getString("speakerDescription"));
        CircularImageView photo = v.findViewById(R.id.speaker_dialog_photo);
        // An empty string means no photo; with a url, Picasso still falls back to user_profile
        // when loading fails, and fit() scales the image to the view's measured size.
        if (!args.getString("speakerPhoto").equals(""))
            Picasso.get().load(args.getString("speakerPhoto")).error(R.drawable.user_profile).fit().into(photo);
        else
            photo.setImageResource(R.drawable.user_profile);
        return new AlertDialog.Builder(getActivity()).setView(v).create();
    }
}
