/*
 * A dialog in which the user writes a question about one agenda item and posts it to the server.
 * onCreateDialog inflates the layout, and initialiseViews reads the "agendaId" argument and wires
 * the two buttons. questionCounter then builds the text watcher that is attached next, which
 * enables submit only while the trimmed text is non-empty. On submit, line breaks become "<br />"
 * tags and sendQuestion posts the text asynchronously behind a progress dialog.
 */
package com.ixsadex.EventDetails;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixsadex.R;
import com.ixsadex.homepageFragments.peopleAround.SendQuestion;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AgendaQuestionFragment extends DialogFragment implements View.OnClickListener {
    private LinearLayout cancelBtn;
    private EditText writeQuestion;
    private Button submitBtn;
    /**
     * The AlertDialog built in onCreateDialog. Both the cancel button and every reply outcome
     * dismiss it.
     */
    Dialog d;

    private String agendaId;
    private PrefManager prefManager;
    private TextWatcher textWatcher;
    private ProgressDialog progressDialog;

    private void initialiseViews(View v) {
        prefManager = new PrefManager(getActivity());
        // getArguments() returns null when no arguments were set, so the fragment must be created
        // with a bundle holding "agendaId".
        agendaId = getArguments().getString("agendaId");
        cancelBtn = v.findViewById(R.id.ask_question_close);
        submitBtn = v.findViewById(R.id.submit_question_button);
        writeQuestion = v.findViewById(R.id.agenda_question_edit_text);

        cancelBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.fragment_agenda_question_view_dialog, null);
        initialiseViews(v);
        builder.setView(v);

        d = builder.create();
        // questionCounter must run before the next line, because it is what assigns textWatcher.
        questionCounter();
        writeQuestion.addTextChangedListener(textWatcher);
        return d;
    }

    public void questionCounter() {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Trimming keeps submit disabled for whitespace-only input. For example, "   " has
                // length 0 after trim.
                if (s.toString().trim().length() > 0) {
                    enableSubmit();
                } else {
                    disableSubmit();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
    }

    @Override
    public void onClick(View v) {
        if (v == cancelBtn) {
            d.dismiss();
        }
        // A view matches at most one of these two checks, so the separate ifs act like an else-if.
        if (v == submitBtn) {
            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

            String question = writeQuestion.getText().toString().trim();
            // The text is trimmed first, so outer breaks are dropped. Because \r\n is tried first,
            // "a\r\nb\nc" becomes "a<br />b<br />c", and a Windows break yields one tag, not two.
            question = question.replaceAll("(\r\n|\n)", "<br />");
            sendQuestion(agendaId, question);
        }
    }

    private void sendQuestion(String agendaId, String question) {
        // Every outcome closes both the progress dialog and this dialog. Status "1" shows the
        // server's message. Any other status, an HTTP error or an empty body shows a generic
        // service message. A network failure asks the user to check the connection. The toasts
        // use the progress dialog's context, which stays set when the reply comes after this
        // fragment has left its activity.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Submitting your question");
        progressDialog.show();
        // A fresh service is created from the shared Retrofit client on each submit. The call
        // sends the fixed key and code strings, the user id from preferences (with an empty
        // default), the agenda id and the converted text.
        RetrofitApiServices retrofitApiServices = RetrofitApiManager.getSec().create(RetrofitApiServices.class);
        // enqueue runs the request off the main thread, and Retrofit delivers the callbacks back
        // on it on Android, so the dialogs can be touched there.
        Call<SendQuestion> call = retrofitApiServices.askQuestion("YOUR_API_KEY", "29887", prefManager.getString(PrefConstants.USERID, ""), agendaId, question);
        call.enqueue(new Callback<SendQuestion>() {
            @Override
            public void onResponse(Call<SendQuestion> call, Response<SendQuestion> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getStatus().equals("1")) {
                        d.dismiss();
                        progressDialog.dismiss();
                        Toast.makeText(progressDialog.getContext(), "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        d.dismiss();
                        progressDialog.dismiss();
                        Toast.makeText(progressDialog.getContext(), "Issue connecting with service!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    d.dismiss();
                    progressDialog.dismiss();
                    Toast.makeText(progressDialog.getContext(), "Issue connecting with service!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SendQuestion> call, Throwable t) {
                d.dismiss();
                progressDialog.dismiss();
                Toast.makeText(progressDialog.getContext(), "Please check your internet connection!", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Enabled and clickable are set together, and full opacity marks the button as usable.
     */
    private void enableSubmit() {
        submitBtn.setEnabled(true);
        submitBtn.setClickable(true);
        submitBtn.setAlpha(1f);
    }

    /**
     * Half opacity shows the disabled state. Setting clickable to false stops taps even if some
     * other code re-enables it alone.
     */
    private void disableSubmit() {
        submitBtn.setEnabled(false);
        submitBtn.setClickable(false);
        submitBtn.setAlpha(0.5f);
    }
}
