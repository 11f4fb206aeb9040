/*
 * Shows another attendee's profile in a dialog. onCreateDialog builds the view, puts the default
 * picture in place and starts getUserInfo with the "userid" argument, and the reply later fills
 * the name, designation and company fields. The status text stays visible until a good reply hides
 * it; otherwise it carries the missing-profile or no-server message. The close button, the only
 * click target, dismisses the dialog.
 */
package com.ixsadex.profile.meetings;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixsadex.R;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.otpVerification.OTPData;
import com.ixsadex.utility.RoundImageClass.CircularImageView;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dialog showing the person given by the "userid" argument: photo, name, designation and company,
 * as getUserInfo returns them.
 */
public class ProfileViewFragment extends DialogFragment implements View.OnClickListener {

    private TextView name, designation, company, status;
    private CircularImageView photo;
    private Button closeBtn;

    public ProfileViewFragment() {
        // Required empty public constructor
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because AlertDialog.Builder.setView attaches the view to the
        // dialog.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_profile_view, null);
        photo = view.findViewById(R.id.profile_view_photo);
        name = view.findViewById(R.id.profile_view_name);
        designation = view.findViewById(R.id.profile_view_designation);
        company = view.findViewById(R.id.profile_view_company);
        status = view.findViewById(R.id.profile_view_status);
        closeBtn = view.findViewById(R.id.profile_view_close);
        closeBtn.setOnClickListener(this);
        // The default picture shows while the request runs and stays when the reply has no photo.
        photo.setImageResource(R.drawable.user_profile);
        // The caller must set arguments holding a "userid" string before showing the dialog, since
        // getArguments is read here without a check.
        getUserInfo(getArguments().getString("userid"));
        return new AlertDialog.Builder(getActivity()).setView(view).create();
    }

    private void getUserInfo(String userId) {
        RetrofitApiServices apiService = RetrofitApiManager.getSec().create(RetrofitApiServices.class);
        apiService.getUserInfo("YOUR_API_KEY", userId).enqueue(new Callback<UserId>() {
            @Override
            public void onResponse(Call<UserId> call, Response<UserId> response) {
                // A null body, as Retrofit gives for an unsuccessful HTTP code, or any status
                // other than "1" leads to the missing-profile message.
                if (response.body() != null && "1".equals(response.body().getStatus())) {
                    OTPData user = response.body().getData();
                    name.setText(user.getDisplayname());
                    designation.setText(user.getBusinessDesignation());
                    company.setText(user.getBusinessCompany());
                    status.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(user.getPhoto())) {
                        Picasso.get().load(user.getPhoto()).placeholder(R.drawable.user_profile).error(R.drawable.user_profile).into(photo);
                    }
                } else {
                    status.setText(R.string.profile_view_missing);
                }
            }

            @Override
            public void onFailure(Call<UserId> call, Throwable t) {
                status.setText(R.string.feed_no_server);
            }
        });
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
