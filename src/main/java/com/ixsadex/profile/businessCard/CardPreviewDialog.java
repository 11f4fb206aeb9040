/*
 * Shows the stored user's own business card in a dialog and, on the send button, posts it to the
 * user whose id arrives in the "friendId" argument. onCreateDialog inflates the layout, fills it
 * from PrefManager through initialiseView, then wires both buttons to onClick. Send calls
 * pushCard, whose asynchronous Retrofit callback may notify the optional FadeButtonListener, show
 * a toast and dismiss; cancel dismisses at once. The caller must set an arguments Bundle before
 * the dialog is created.
 */
package com.ixsadex.profile.businessCard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsadex.R;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;
import com.ixsadex.utility.RoundImageClass.CircularImageView;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardPreviewDialog extends DialogFragment implements View.OnClickListener{
    Dialog d;
    PrefManager prefManager;
    TextView fullName,design,company,phone,email,address;
    LinearLayout ok_btn,cancel_btn;
    CircularImageView photoView;
    String friendId;
    FadeButtonListener fadeButtonListener;
    /**
     * The framework recreates a fragment through the no-argument constructor, so after such a
     * recreation fadeButtonListener is null and fadeButton does nothing.
     */
    public CardPreviewDialog(FadeButtonListener fadeButtonListener) {
        this.fadeButtonListener=fadeButtonListener;
    }
    public CardPreviewDialog(){

    }
    private void initialiseView(View view) {
        prefManager=new PrefManager(getActivity());
        fullName=view.findViewById(R.id.bc_send_fullname);
        design=view.findViewById(R.id.bc_send_designation);
        company=view.findViewById(R.id.bc_send_company);
        phone=view.findViewById(R.id.bc_send_phone);
        email=view.findViewById(R.id.bc_send_email);
        address=view.findViewById(R.id.bc_send_address);
        ok_btn=view.findViewById(R.id.bc_send_send_btn);
        cancel_btn=view.findViewById(R.id.bc_send_cancel_btn);
        photoView=view.findViewById(R.id.bc_send_image);
        // Every field comes from PrefManager, so the preview shows the profile as last stored
        // there; nothing is fetched from the server here.
        fullName.setText(prefManager.getString(PrefConstants.FNAME,"")+" "+prefManager.getString(PrefConstants.LNAME,""));
        design.setText(prefManager.getString(PrefConstants.DESIGNATION,""));
        company.setText(prefManager.getString(PrefConstants.COMPANY,""));
        phone.setText(prefManager.getString(PrefConstants.MOBILE,""));
        email.setText(prefManager.getString(PrefConstants.EMAILID,""));
        address.setText(prefManager.getString(PrefConstants.ADDRESS,""));
        // With no stored photo URL the bundled user_profile drawable is loaded; otherwise the URL
        // is loaded, with that drawable shown while loading and on error, both scaled to 200 by
        // 200 pixels.
        if (prefManager.getString(PrefConstants.PHOTOURL,"").equals("")) {
            Picasso.get().load(R.drawable.user_profile).resize(200, 200).placeholder(R.drawable.user_profile).error(R.drawable.user_profile).into(photoView);
        }
        else{
            Picasso.get().load(prefManager.getString(PrefConstants.PHOTOURL,"")).resize(200, 200).placeholder(R.drawable.user_profile).error(R.drawable.user_profile).into(photoView);

        }
        // getArguments() must be non-null here; the "friendId" value becomes the recipient that
        // onClick passes to pushCard.
        friendId=getArguments().getString("friendId");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflating with a null parent means the root's layout parameters from the XML are
        // ignored; the AlertDialog supplies the window the view is placed in.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_card_preview_dialog, null);
        initialiseView(view);
        ok_btn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
        builder.setView(view);
        // The built dialog is kept in d as well as returned to DialogFragment, which shows it.
        d = builder.create();
        return d;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the two buttons found in initialiseView; any
        // other clicked view is ignored.
        if (v==ok_btn){
            pushCard(prefManager.getString(PrefConstants.USERID,""),friendId);
        }
        else if (v==cancel_btn){
            dismiss();
        }
    }
    /** Tells the screen that opened the dialog, if it gave a listener, to show the card as sent. */
    private void fadeButton() {
        if (fadeButtonListener != null) {
            fadeButtonListener.onButtonFade();
        }
    }

    private void pushCard(String userId, String recipientId) {

        // Retrofit runs the call off the main thread and delivers the callback on the main thread,
        // by which time the dialog may already be gone.
        RetrofitApiManager.getSec().create(RetrofitApiServices.class).getCardSend("YOUR_API_KEY","YOUR_SECRET_KEY",userId,recipientId).enqueue(new Callback<CardData>() {
            @Override
            public void onResponse(Call<CardData> call, Response<CardData> response) {
                // An error status has no body: the card was not sent. Only these two exact server
                // strings close the dialog. Any other data leaves it open with no message.
                if (response.body() == null) {
                    // Reusing onFailure gives an error status, for example 500 with the message
                    // "HTTP 500", the same error toast as a network failure.
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
                else if (response.body().getData().equals("Sent Sucessfully")){
                    // The listener is told before the activity check, so the opener is updated
                    // even when the toast and dismiss are skipped.
                    fadeButton();
                    // Cancelled or left while the card went out, the dialog has no activity left
                    // to show a toast in or to be dismissed from.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Sent successfully", Toast.LENGTH_SHORT).show();
                        dismiss();
                    }

                }
                else if (response.body().getData().equals("Already Sent")){

                    // "Already Sent" is handled like success: the opener still fades its button
                    // and the dialog closes.
                    fadeButton();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Card already sent", Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<CardData> call, Throwable t) {
                // The dialog stays open after a failure, so the send button can be pressed again.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Error Sending !", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


}
