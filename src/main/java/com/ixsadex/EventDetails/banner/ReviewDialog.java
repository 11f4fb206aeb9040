/*
 * Each tap on submit sends one review and handles the reply in a Retrofit callback. The event id
 * is read from the first event in the Realm cache at submit time, and the user id from
 * preferences, "" when none is stored. For any successful HTTP reply with a body the server's
 * message is toasted, whatever its status.
 */
package com.ixsadex.EventDetails.banner;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.ixsadex.R;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.networks.entities.SendChat;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lets the user review the first stored event: a rating of the event, a rating of its sessions
 * (whole stars, 1 to 5) and a comment. The dialog closes once the server has kept the review;
 * otherwise the server's reason is shown and it stays open.
 */
public class ReviewDialog extends DialogFragment {

    private RatingBar eventRating, sessionsRating;
    private EditText comment;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_review_dialog, null);
        eventRating = v.findViewById(R.id.review_event_rating);
        sessionsRating = v.findViewById(R.id.review_sessions_rating);
        comment = v.findViewById(R.id.review_comment);
        v.findViewById(R.id.review_submit).setOnClickListener(view -> submitReview());
        return new AlertDialog.Builder(getActivity()).setView(v).create();
    }

    private void submitReview() {
        PrefManager prefManager = new PrefManager(getActivity());
        // Needs at least one cached event, or get(0) throws.
        String eventId = RealmController.with(getActivity()).getAllEventDetails().get(0).getEventId();
        // The int cast drops any fractional stars before the rating is sent as text, so 4.5
        // becomes "4".
        Call<SendChat> call = RetrofitApiManager.getSec().create(RetrofitApiServices.class).submitReview("YOUR_API_KEY",
                "YOUR_SECRET_KEY", prefManager.getString(PrefConstants.USERID, ""), eventId,
                String.valueOf((int) eventRating.getRating()), String.valueOf((int) sessionsRating.getRating()),
                comment.getText().toString().trim());
        call.enqueue(new Callback<SendChat>() {
            @Override
            public void onResponse(Call<SendChat> call, Response<SendChat> response) {
                // An HTTP error or a missing body shows nothing and leaves the dialog open.
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                    // Status is compared as the string "1"; any other value keeps the dialog open
                    // with the message already shown.
                    if (response.body().getStatus().equals("1")) {
                        dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<SendChat> call, Throwable t) {
                // Reached on network or conversion failures, where no response exists.
                Toast.makeText(getContext(), "Please check your internet connection!", Toast.LENGTH_LONG).show();
            }
        });
    }
}
