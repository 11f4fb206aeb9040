/*
 * Loads the polls of the current event from a web service and shows them in a RecyclerView through
 * PollsQuestionAdapter. onCreateView runs initialise, then getEventId, then getAllPolls, because
 * the request needs EVENT_ID and the views and adapter set up in initialise. getAllPolls switches
 * among a loading layout, the list and a retry layout, and refills pollList from the reply.
 * Tapping an answer row opens a confirm dialog; a confirmed vote is posted by doVote, and a reply
 * with status "1" reloads every poll so that counts and checked answers update.
 */
package com.ixsadex.EventDetails.banner;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixsadex.R;
import com.ixsadex.databases.realm.RealmController;
import com.ixsadex.homepageFragments.homePage.homeDB.MessageDB;
import com.ixsadex.networks.entities.polls.Answer;
import com.ixsadex.networks.entities.polls.Data;
import com.ixsadex.networks.entities.polls.User;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import whitelevel.chkdin.com.whitelevel.networks.entities.votes.Vote;

/**
 * The fragment is both the click listener for answer rows and the retry button and the
 * OnPollSelectedListener given to the adapter.
 */
public class Polls extends Fragment implements View.OnClickListener,OnPollSelectedListener {
    public Polls() {
        // Required empty public constructor
    }

    RecyclerView rv;

    /**
     * Passed to pollsQuestionAdapter when it is created; getAllPolls clears and refills this same
     * object before notifying the adapter, and never assigns it again.
     */
    public ArrayList<PollDatas> pollList;
    PollsQuestionAdapter pollsQuestionAdapter;
    ProgressDialog progressDialog;
    LinearLayout loadingLayout,noInternetLayout;
    Button retryBtn;

    /**
     * Replaced with a new list for each poll inside getAllPolls, so each PollDatas keeps only its
     * own answers.
     */
    ArrayList<PollAnswerDatas> pollAnswerDataList;

    /**
     * The event id as text, sent with every polls request; it reads "null" when the stored id is
     * null.
     */
    String EVENT_ID;
    PrefManager prefManager;

    private Bundle responseBundle;
    private Realm realm;
    private RealmController realmController;
    private RealmResults<MessageDB> messageResults;
    private MessageDB messageDB;

    private void initialise(View v) {
        responseBundle = getArguments();

        realm = RealmController.getInstance().getRealm();
        realmController = RealmController.with(getActivity());
        messageResults = realmController.getAllEventDetails();
        // The first stored event entry supplies the event id, so at least one must exist in Realm.
        messageDB = messageResults.get(0);

        rv=v.findViewById(R.id.poll_rv);
        pollList=new ArrayList<>();
        progressDialog = new ProgressDialog(getActivity());

        pollAnswerDataList=new ArrayList<>();
        // The adapter is built over pollList before the RecyclerView is given it; this fragment is
        // passed for both listener arguments.
        pollsQuestionAdapter=new PollsQuestionAdapter(getContext(),pollList,this,this);

        loadingLayout=v.findViewById(R.id.poll_loading_layout);
        noInternetLayout=v.findViewById(R.id.polls_no_internet_layout);
        retryBtn=v.findViewById(R.id.polls_retry_btn);
        retryBtn.setOnClickListener(this);

        RecyclerView.LayoutManager mLayoutManager=new LinearLayoutManager(getActivity());
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(pollsQuestionAdapter);

        // Supplies the stored user id and first name sent with requests, with "" when none is
        // stored.
        prefManager = new PrefManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_polls, container, false);

        initialise(v);

        getEventId();

        getAllPolls();

        return v;
    }

    public void getEventId() {
        int position = responseBundle.getInt("tabPosition");
        // Appending "" turns a null id into the text "null" instead of leaving the field null.
        EVENT_ID = messageDB.getEventId() + "";
    }

    @Override
    public void onClick(View v) {

        // Answer rows carry a Bundle tag with "position", "pollId" and "answerId", in the form
        // PollsAdapter sets it; only the two ids are used to vote.
        if(v.getId()==R.id.poll_layout)
        {
            Bundle data= (Bundle) v.getTag();
            int position=data.getInt("position");

            String pollId=data.getString("pollId");
            String answerId = data.getString("answerId");
            Log.d("pollidxxx",""+pollId);

            confirmPolls(pollId,answerId);
        }
        else if(v==retryBtn)
        {
            // Retrying repeats the full load, including the switch back to the loading layout.
            getAllPolls();
        }
    }

    /**
     * Only the "Vote" button reaches doVote; "Cancel" just closes the dialog. On Lollipop and
     * later the dialog uses the Material alert theme.
     */
    private void confirmPolls(String poll_id, String answer_id) {

        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this.getContext(), android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this.getContext());
        }
        builder.setTitle("Confirm ?")
                .setMessage("Confirm this selection ?")
                .setPositiveButton("Vote", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        doVote(poll_id,answer_id);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    private void getAllPolls() {
        // Before each request the loading layout is the only one shown; the callbacks then show
        // either the list or the retry layout.
        loadingLayout.setVisibility(View.VISIBLE);
        rv.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);
        // Sends a token, EVENT_ID and the stored user id; the request runs asynchronously and the
        // UI is updated in the callbacks.
        Call<User> pollsFetchCall = RetrofitApiManager.getSec().create(RetrofitApiServices.class).allPolls("YOUR_API_TOKEN", EVENT_ID, prefManager.getString(PrefConstants.USERID,""));
        pollsFetchCall.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.isSuccessful()) {

                    // Only a body with status "1" updates the list. Any other status, or an
                    // unsuccessful response, is logged and shows the retry layout, as a failure does.
                    if(response.body()!=null && response.body().getStatus().equals("1")){
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        Log.d("PollSuccess",""+response.body().getStatus());

                        loadingLayout.setVisibility(View.GONE);
                        rv.setVisibility(View.VISIBLE);
                        noInternetLayout.setVisibility(View.GONE);

                        // Cleared first, so a reload replaces the shown polls instead of adding to
                        // them.
                        pollList.clear();
                        for(int i=0;i<response.body().getData().size();i++)
                        {

                            Data data = response.body().getData().get(i);

                            // String.valueOf turns each of these reply fields into text, whatever
                            // their type.
                            String pollId = String.valueOf(data.getPollId()) ;
                            String myAnswerStatus =String.valueOf(data.getMyAnswerStatus());
                            String myAnswerId = data.getMyAnswerId();
                            String myAnswer = data.getMyAnswer();

                            String pollQuestion = data.getPollQuestion();
                            String pollTotalVoters = String.valueOf(data.getPollTotalvoters());
                            String pollActive = String.valueOf(data.getPollActive());
                            String pollExpiry = data.getPollExpiry();
                            String status = data.getStatus();

                            String timeStatus = data.getTimeStatus();

                            pollAnswerDataList=new ArrayList<>();

                            for(int j=0;j<data.getAnswers().size();j++)
                            {

                                Answer answer = data.getAnswers().get(j);

                                String answerId = answer.getAnswerId();
                                String answerText = answer.getAnswer();

                                String votes = answer.getVotes();
                                String percentage = answer.getPercentage()+"";

                                // Each answer gets the poll-level values too; for example, with
                                // myAnswerId "3", only the answer whose id is "3" is later shown
                                // checked.
                                PollAnswerDatas pollAnswerDatas=new PollAnswerDatas(answerId,answerText,votes,pollId,myAnswerStatus,myAnswerId,myAnswer,percentage,timeStatus);
                                pollAnswerDataList.add(pollAnswerDatas);
                            }

                            Log.d("pollxxx",""+pollAnswerDataList.size());

                            PollDatas pollDatas=new PollDatas(pollId,pollQuestion,pollTotalVoters,pollActive,pollExpiry,pollAnswerDataList,myAnswerStatus,myAnswerId,myAnswer,status,timeStatus);
                            pollList.add(pollDatas);
                        }
                        // After the loop, so a reload with no polls left empties the list too.
                        pollsQuestionAdapter.notifyDataSetChanged();

                    }

                    else
                    {
                        Log.e("Polls", "resp code" + response.code());
                        // A non-"1" status is routed through onFailure with a null throwable, so
                        // it shows the same retry layout as a network failure.
                        onFailure(call, null);
                    }




                } else {
                    Log.e("Polls", "resp code" + response.code());
                    // An unsuccessful HTTP response is handled like a failure as well.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {

                // On a failure or a failed reply the retry layout appears. retryBtn calls
                // getAllPolls again.
                loadingLayout.setVisibility(View.GONE);
                noInternetLayout.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);

                // t is null when this is reached from onResponse; the log then holds only the
                // message.
                Log.e("Polls", "onFailure", t);
            }
        });
    }

    /**
     * On status "1" the polls are fetched again, so counts and the user's choice reflect the vote.
     * A network failure shows a toast; other statuses produce no feedback.
     */
    private void doVote(String pollId, String answerId) {
        // Sends a token and a key, the poll and answer ids, and the user's stored id and first
        // name.
        Call<Vote> vote = RetrofitApiManager.getSec().create(RetrofitApiServices.class).allVotes("YOUR_API_TOKEN","YOUR_GOOGLE_API_KEY",pollId,answerId,prefManager.getString(PrefConstants.USERID, ""),prefManager.getString(PrefConstants.FNAME, ""));
        vote.enqueue(new Callback<Vote>() {
            @Override
            public void onResponse(Call<Vote> call, Response<Vote> response) {
                if (response.isSuccessful()) {
                    if (response.body()!=null) {
                        if (response.body().getStatus().equals("1")) {
                            // A successful vote reloads every poll, which also shows the loading
                            // layout until the reply arrives.
                            getAllPolls();

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Vote> call, Throwable t) {
                // The toast takes its context from the RecyclerView.
                Toast.makeText(rv.getContext(), "Please check your internet connection!", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onPollSelected() {

    }
}
