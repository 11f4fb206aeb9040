package com.ixsadex.EventDetails.banner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Lists the polls, each with its answers.
 */
// Bare declaration: filled by the issue "Agenda, favourites and reminders, questions, polls, review and attend".
public class PollsQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public PollsQuestionAdapter(Context context, ArrayList<PollDatas> polls, View.OnClickListener onClickListener,
                                OnPollSelectedListener onPollSelectedListener) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
