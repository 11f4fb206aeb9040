/*
 * Binds each poll to a poll_question_row holding a nested vertical RecyclerView of its answers,
 * filled by a new PollsAdapter on every bind. The click listener and the poll-selected listener
 * are handed unchanged to every inner adapter, so answer rows of all polls report to the same two
 * listeners.
 */
package com.ixsadex.EventDetails.banner;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsadex.R;

import java.util.ArrayList;

/**
 * Lists the polls, each with its question, expiry, number of votes, the user's answer once given,
 * and its answers as PollsAdapter rows. Taps on an answer go to the click listener passed in.
 */
public class PollsQuestionAdapter extends RecyclerView.Adapter<PollsQuestionAdapter.MyViewHolder> {

    private final Context context;
    private final ArrayList<PollDatas> polls;
    private final View.OnClickListener onClickListener;
    private final OnPollSelectedListener onPollSelectedListener;

    /**
     * The list is held by reference: its owner refills it and notifies.
     */
    public PollsQuestionAdapter(Context context, ArrayList<PollDatas> polls, View.OnClickListener onClickListener,
                                OnPollSelectedListener onPollSelectedListener) {
        this.context = context;
        this.polls = polls;
        this.onClickListener = onClickListener;
        this.onPollSelectedListener = onPollSelectedListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.poll_question_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PollDatas poll = polls.get(position);
        holder.question.setText(poll.getPoll_question());
        // Expiry and time status are shown as the server sends them, e.g. "Ends X (Y)".
        holder.expiry.setText("Ends " + poll.getPoll_expiry() + " (" + poll.getPoll_time_status() + ")");
        holder.votes.setText("Votes: " + poll.getPoll_totalvoters());
        // Only the exact string "true" shows the user's answer; any other value hides it.
        if (poll.getMy_answer_status().equals("true")) {
            holder.myAnswer.setVisibility(View.VISIBLE);
            holder.myAnswer.setText("Your answer: " + poll.getMy_answer());
        } else {
            // Hiding it explicitly matters because holders are recycled: a row that showed one
            // poll's answer would keep it for the next poll.
            holder.myAnswer.setVisibility(View.GONE);
        }
        // A new adapter per bind replaces the previous poll's answers on a recycled row.
        holder.answers.setAdapter(new PollsAdapter(poll.getPollAnswerDatases(), context, onClickListener, onPollSelectedListener));
    }

    @Override
    public int getItemCount() {
        return polls.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView question, expiry, votes, myAnswer;
        RecyclerView answers;

        public MyViewHolder(View view) {
            super(view);
            question = view.findViewById(R.id.poll_question);
            expiry = view.findViewById(R.id.poll_expiry);
            votes = view.findViewById(R.id.poll_votes);
            myAnswer = view.findViewById(R.id.poll_my_answer);
            answers = view.findViewById(R.id.poll_answers_rv);
            // Set once per holder because the nested RecyclerView is reused across binds while its
            // adapter changes each time.
            answers.setLayoutManager(new LinearLayoutManager(context));
        }
    }
}
