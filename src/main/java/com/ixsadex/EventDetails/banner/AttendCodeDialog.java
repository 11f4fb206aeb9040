/*
 * Each tap on submit sends one request with the stored user id, the eventId argument and the
 * trimmed code, and the reply arrives in a Retrofit callback on the main thread. Success needs an
 * HTTP success code, a body and a status of the string "1"; only then is onOTPSuccess called and
 * the dialog dismissed. Every other outcome leaves the dialog open and writes a message into the
 * error label.
 */
package com.ixsadex.EventDetails.banner;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsadex.R;
import com.ixsadex.networks.entities.iMAttending.GetIAmAttending;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks for the code that makes the user an attendee of the event (argument eventId). When the
 * server accepts the code the listener hears onOTPSuccess and the dialog closes; a refused code
 * shows the server's reason.
 */
@SuppressLint("ValidFragment")
public class AttendCodeDialog extends DialogFragment {

    public interface OnAttendOTPSuccessListener {
        void onAutoAddedAttendee();

        void onOTPSuccess();

        void onOTPRequested();
    }

    /**
     * Passed through the constructor rather than the arguments; onOTPSuccess is the only method
     * this class calls on it.
     */
    private final OnAttendOTPSuccessListener listener;
    private EditText code;
    private TextView error;

    public AttendCodeDialog(OnAttendOTPSuccessListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the view is handed to the AlertDialog builder, which
        // places it.
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_attend_code_dialog, null);
        code = v.findViewById(R.id.attend_code_text);
        error = v.findViewById(R.id.attend_code_error);
        // Each tap starts a new request.
        v.findViewById(R.id.attend_code_submit).setOnClickListener(view -> sendCode());
        return new AlertDialog.Builder(getActivity()).setView(v).create();
    }

    private void sendCode() {
        PrefManager prefManager = new PrefManager(getActivity());
        // The user id falls back to "" when none is stored.
        Call<GetIAmAttending> call = RetrofitApiManager.getSec().create(RetrofitApiServices.class).iamAttendingSendOTP(
                "YOUR_API_KEY", "YOUR_SECRET_KEY", prefManager.getString(PrefConstants.USERID, ""),
                getArguments().getString("eventId"), "", "", code.getText().toString().trim());
        call.enqueue(new Callback<GetIAmAttending>() {
            @Override
            public void onResponse(Call<GetIAmAttending> call, Response<GetIAmAttending> response) {
                // The checks run in this order so the body is only read once it is known to be
                // non-null.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus().equals("1")) {
                    listener.onOTPSuccess();
                    dismiss();
                } else {
                    error.setVisibility(View.VISIBLE);
                    // An error response usually has no parsed body, so the generic text is shown
                    // instead of a server message.
                    error.setText(response.body() != null ? response.body().getMessage() : "Issue connecting with service!");
                }
            }

            @Override
            public void onFailure(Call<GetIAmAttending> call, Throwable t) {
                // Reached on network or conversion failures, where no response exists.
                error.setVisibility(View.VISIBLE);
                error.setText("Please check your internet connection!");
            }
        });
    }
}
