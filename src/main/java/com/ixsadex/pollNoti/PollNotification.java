/*
 * Shows the event's polls in a list and lets the user vote for one answer. onCreate binds the
 * views and starts getAllPolls. A successful fetch turns each returned poll and its answers into
 * PollDatas and PollAnswerDatas inside pollList, which the adapter shares. A failed fetch shows a
 * refresh button that fetches again. Tapping a view whose id is poll_layout reads the poll and
 * answer ids from its Bundle tag and opens a confirm dialog. A confirmed vote is posted, and a
 * reply with status "1" refetches the whole list so the new counts appear.
 */
package com.ixsadex.pollNoti;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixsadex.EventDetails.banner.OnPollSelectedListener;
import com.ixsadex.EventDetails.banner.PollAnswerDatas;
import com.ixsadex.EventDetails.banner.PollDatas;
import com.ixsadex.EventDetails.banner.PollsQuestionAdapter;
import com.ixsadex.R;
import com.ixsadex.networks.entities.polls.Answer;
import com.ixsadex.networks.entities.polls.Data;
import com.ixsadex.networks.entities.polls.User;
import com.ixsadex.networks.retrofit.RetrofitApiManager;
import com.ixsadex.networks.retrofit.RetrofitApiServices;
import com.ixsadex.sharedPreferences.PrefConstants;
import com.ixsadex.sharedPreferences.PrefManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import whitelevel.chkdin.com.whitelevel.networks.entities.votes.Vote;

/**
 * Implements both listener interfaces so the activity can hand itself to the adapter in
 * initialiseViews as well as register itself on its own buttons.
 */
public class PollNotification extends AppCompatActivity implements View.OnClickListener, OnPollSelectedListener {

    private LinearLayout loadingLayout, loadedLayout, backBtn, refreshLayout;
    private Button refreshButton;
    PrefManager prefManager;
    /**
     * This is the same list object the adapter was built with. getAllPolls clears and refills it
     * in place and then notifies the adapter, so assigning a new list here would leave the adapter
     * showing the old one.
     */
    public ArrayList<PollDatas> pollList;
    RecyclerView rv;
    ArrayList<PollAnswerDatas> pollAnswerDataList;
    PollsQuestionAdapter pollsQuestionAdapter;
    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate ( savedInstanceState );

        setContentView ( R.layout.activity_poll_notification );


        // The views and the adapter must exist before getAllPolls runs, because it toggles the
        // three layouts at once and later fills pollList.
        initialiseViews ();
        getAllPolls ();
    }

    private void initialiseViews () {
        // prefManager supplies the stored user id, and first name, sent by both getAllPolls and
        // doVote.
        prefManager = new PrefManager (PollNotification.this  );
        backBtn = (LinearLayout) findViewById ( R.id.noti_polls_back_btn );
        loadingLayout = (LinearLayout) findViewById ( R.id.noti_polls_view_loading );
        loadedLayout = (LinearLayout) findViewById ( R.id.noti_polls_view_loaded );
        refreshLayout = (LinearLayout) findViewById ( R.id.poll_refresh_layout );
        refreshButton = (Button) findViewById ( R.id.poll_refresh_btn );
        rv = (RecyclerView) findViewById ( R.id.noti_polls_rv );
        pollList = new ArrayList<> ( );
        pollAnswerDataList = new ArrayList<> ( );
        // The adapter receives pollList itself, which is why the list is created just above and
        // later cleared rather than reassigned.
        pollsQuestionAdapter = new PollsQuestionAdapter ( PollNotification.this,pollList, PollNotification.this ,PollNotification.this) ;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PollNotification.this);

        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setLayoutManager(linearLayoutManager);



        rv.setAdapter(pollsQuestionAdapter);

        backBtn.setOnClickListener ( this );
        refreshButton.setOnClickListener ( this );
    }

    @Override
    public void onPollSelected () {

    }

    @Override
    public void onClick ( View v ) {
        if (v == backBtn) {
            finish ();
        }
        else if (v.getId () == R.id.poll_layout) {
            Bundle bundle = (Bundle) v.getTag ();
            String pollId = bundle.getString ( "pollId" );
            String answerId = bundle.getString ( "answerId" );
            Log.d ( "pollidxxx", "" + pollId );
            confirmPolls ( pollId, answerId );
        }
        else if (v == refreshButton) {
            getAllPolls ();
        }
    }

    /**
     * Nothing is sent until the user presses Vote, and Cancel only closes the dialog. On Lollipop
     * and newer the platform Material alert theme is used; older versions get the default dialog
     * theme.
     */
    private void confirmPolls ( final String poll_id, final String answer_id ) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder ( PollNotification.this, android.R.style.Theme_Material_Dialog_Alert );
        }
        else {
            builder = new AlertDialog.Builder ( PollNotification.this );
        }
        builder.setTitle ( "Confirm ?" )
                .setMessage ( "Confirm this selection ?" )
                .setPositiveButton ( "Vote", new DialogInterface.OnClickListener () {
                    public void onClick ( DialogInterface dialog, int which ) {
                        // The ids are captured by this anonymous listener, which is why the method
                        // declares its parameters final.
                        doVote ( poll_id, answer_id );
                    }
                } )
                .setNegativeButton ( "Cancel", new DialogInterface.OnClickListener () {
                    public void onClick ( DialogInterface dialog, int which ) {
                        //do nothing
                    }
                } )
                .setIcon ( android.R.drawable.ic_dialog_alert )
                .show ();
    }

    /**
     * Only the loading view shows while the request runs. The callback then shows either the
     * loaded list or the refresh layout, so exactly one of the three layouts is visible once it
     * finishes.
     */
    private void getAllPolls () {
        loadingLayout.setVisibility ( View.VISIBLE );
        loadedLayout.setVisibility ( View.GONE );
        refreshLayout.setVisibility ( View.GONE );
        RetrofitApiServices apiInterface = RetrofitApiManager.getSec ().create ( RetrofitApiServices.class );
        // The user id comes from preferences and is an empty string when none is stored.
        Call<User> call = apiInterface.allPolls ("YOUR_API_SECRET","29887",prefManager.getString ( PrefConstants.USERID,"" ) );
        // Retrofit on Android delivers these callbacks on the main thread, which is why both
        // methods can change view visibility directly.
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // Only a 2xx response with a body whose status is "1" fills the list. Any other
                // response is logged and offers the refresh button, as a failure does.
                if (response.isSuccessful() && response.body()!=null && response.body().getStatus().equals("1")) {
                    loadingLayout.setVisibility ( View.GONE );
                    loadedLayout.setVisibility ( View.VISIBLE );
                    refreshLayout.setVisibility ( View.GONE );
                    // Cleared before refilling so a refetch after a vote or a refresh replaces the
                    // polls instead of appending duplicates.
                    pollList.clear ();
                    for (int i=0;i<response.body().getData().size ();i++) {
                        Data data = response.body().getData().get ( i );
                        // Poll-level values read here are copied into every answer below, so each
                        // PollAnswerDatas carries its poll id, the user's answer fields and
                        // timeStatus next to its own text and votes.
                        String pollId = String.valueOf ( data.getPollId() );
                        String myAnswerStatus = String.valueOf ( data.getMyAnswerStatus() );
                        String myAnswerId = data.getMyAnswerId();
                        String myAnswer = data.getMyAnswer();
                        String pollQuestion = data.getPollQuestion();
                        String pollTotalVoters = String.valueOf ( data.getPollTotalvoters() );
                        String pollActive = String.valueOf ( data.getPollActive() );
                        String pollExpiry = data.getPollExpiry();
                        String status = data.getStatus();
                        String timeStatus = data.getTimeStatus();
                        // Each poll gets a new list. Reusing one would make every PollDatas share,
                        // and keep growing, the same answers.
                        pollAnswerDataList = new ArrayList<> (  );
                        for (int j=0;j<data.getAnswers().size ();j++) {
                            Answer answer = data.getAnswers().get ( j );
                            String answerId = answer.getAnswerId();
                            String answerText = answer.getAnswer();
                            String votes = answer.getVotes();
                            // Concatenating with "" makes a String whatever getPercentage returns;
                            // for example, a value of 42.5 becomes "42.5".
                            String percentage = answer.getPercentage()+"";

                            PollAnswerDatas pollAnswerData = new PollAnswerDatas ( answerId,answerText,votes,pollId,myAnswerStatus,myAnswerId,myAnswer,percentage,timeStatus );
                            pollAnswerDataList.add ( pollAnswerData );

                        }
                        Log.d ( "pollxxx",pollAnswerDataList.size ()+"" );
                        PollDatas pollData = new PollDatas ( pollId,pollQuestion,pollTotalVoters,pollActive,pollExpiry,pollAnswerDataList,myAnswerStatus,myAnswerId,myAnswer,status,timeStatus );
                        pollList.add ( pollData );
                    }
                    // A single notify after the loop redraws the whole list, including when the
                    // server returned no polls and the list is now empty.
                    pollsQuestionAdapter.notifyDataSetChanged ();
                }
                else {
                    Log.e("Polls", "resp code"+response.code());
                    // Calls onFailure with a null Throwable to reach the same refresh layout.
                    // onFailure reads neither argument, so the null is never used.
                    onFailure ( call, null );
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                loadingLayout.setVisibility ( View.GONE );
                loadedLayout.setVisibility ( View.GONE );
                refreshLayout.setVisibility ( View.VISIBLE );
            }
        } );
    }

    /**
     * Sends the chosen answer with the stored user id and first name. Only a successful reply
     * whose status is "1" triggers getAllPolls, which puts the screen back into its loading state
     * before redrawing. Any other reply, or a failure, leaves the screen unchanged and shows no
     * message.
     */
    private void doVote ( String pollId, String answerId ) {
        RetrofitApiServices apiInterface = RetrofitApiManager.getSec ().create ( RetrofitApiServices.class );
        Call<Vote> call = apiInterface.allVotes ( "YOUR_API_SECRET","YOUR_API_KEY",pollId,answerId,prefManager.getString (PrefConstants.USERID,"" ),prefManager.getString (PrefConstants.FNAME,"" ) );
        call.enqueue(new Callback<Vote>() {
            @Override
            public void onResponse(Call<Vote> call, Response<Vote> response) {
                if (response.isSuccessful() && response.body()!=null && response.body().getStatus().equals("1") ) {
                    getAllPolls ();
                }
            }

            @Override
            public void onFailure(Call<Vote> call, Throwable t) {

            }
        } );

    }

}
