/*
 * A RecyclerView adapter over one poll's answers. Each row shows the answer on a radio button, its
 * percentage, and a bar split into voted and unvoted parts by layout weight. A row is disabled and
 * dimmed when the poll has expired or the user has already answered, and checked when it is the
 * user's answer. Every row is tagged with a Bundle of its position, poll id and answer id, which
 * the given click listener reads. Rows fade in the first time a position beyond any shown before
 * is bound.
 */
package com.ixsadex.EventDetails.banner;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixsadex.R;
import com.ixsadex.sharedPreferences.PrefManager;

import java.util.ArrayList;

public class PollsAdapter extends RecyclerView.Adapter<PollsAdapter.MyViewHolder> {

    /**
     * The list is read by position, and its size is the item count.
     */
    ArrayList<PollAnswerDatas> answerList;
    Context context;
    PrefManager prefManager;
    View.OnClickListener mOnClickListener;
    OnPollSelectedListener onPollSelectedListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView pollPercentage;
        RadioButton pollCheckBox;
        LinearLayout pollVoted,pollUnVoted,pollLayout;

        public MyViewHolder(View view) {
            super(view);
            pollPercentage=view.findViewById(R.id.poll_percentage);
            pollCheckBox=view.findViewById(R.id.poll_checkbox);
            pollVoted=view.findViewById(R.id.poll_voted_layout);
            pollUnVoted=view.findViewById(R.id.poll_unvoted_layout);
            pollLayout=view.findViewById(R.id.poll_layout);
        }
        public void clearAnimation()
        {
            itemView.clearAnimation();
        }
    }

    /**
     * Builds a PrefManager from the given context; the click listener is attached to every row's
     * layout when it is bound.
     */
    PollsAdapter(ArrayList<PollAnswerDatas> answers,Context context, View.OnClickListener onClickListener, OnPollSelectedListener onPollSelectedListener)
    {
        this.answerList = answers;
        this.context = context;
        prefManager = new PrefManager(context);
        this.mOnClickListener=onClickListener;
        this.onPollSelectedListener=onPollSelectedListener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.poll_rv, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PollAnswerDatas answer= answerList.get(position);

        holder.pollCheckBox.setText(answer.getAnswer());

        holder.pollPercentage.setText(answer.getPercentage()+"%");


        // Comparisons ignore case and surrounding spaces. An expired poll, or a status of "true",
        // disables the row at half opacity; a status of "false" enables it at full opacity. Any
        // other status leaves the row in whatever state its recycled holder already had.
        if(answer.getTimeStatus().trim().toLowerCase().equals("poll expired")|| answer.getMyAnswerStatus().trim().toLowerCase().equals("true"))
        {
            holder.pollLayout.setEnabled(false);
            holder.pollLayout.setClickable(false);
            holder.pollLayout.setAlpha(0.5f);

        }
        else if(answer.myAnswerStatus.trim().toLowerCase().equals("false"))
        {
            holder.pollLayout.setEnabled(true);
            holder.pollLayout.setClickable(true);
            holder.pollLayout.setAlpha(1f);
        }

        // The radio button is set both ways on each bind, so a recycled holder never keeps an old
        // check.
        if(answer.getAnswer_id().equals(answer.getMyAnswerId()))
        {
            holder.pollCheckBox.setChecked(true);
        }
        else
        {
            holder.pollCheckBox.setChecked(false);
        }

        // Polls.onClick reads "pollId" and "answerId" from this tag to ask for a vote on this
        // answer.
        Bundle bundle=new Bundle();
        bundle.putInt("position",position);
        bundle.putString("pollId",answer.getPollId());
        bundle.putString("answerId",answer.getAnswer_id());
        holder.pollLayout.setTag(bundle);
        holder.pollLayout.setOnClickListener(mOnClickListener);

        // The percentage text must parse as a number. With "40" the weights are 40 and 60; since
        // both views are 0 wide, the LinearLayout gives the voted part 40% of the row.
        float percentageVoted=Float.valueOf(answer.getPercentage());
        float percentageUnVoted=100-percentageVoted;

        Log.d("perxx","voted: "+answer.getPercentage());
        Log.d("perxx","Unvoted: "+percentageUnVoted);

        LinearLayout.LayoutParams votedParams=new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,percentageVoted);
        holder.pollVoted.setLayoutParams(votedParams);

        LinearLayout.LayoutParams unvotedParams=new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,percentageUnVoted);
        holder.pollUnVoted.setLayoutParams(unvotedParams);

        setAnimation(holder.itemView,position);

    }

    /**
     * The highest position animated so far, starting at -1 so that position 0 animates; it is
     * never reset, so scrolling back over rows already seen does not replay the fade.
     */
    private int lastPosition = -1;
    private void setAnimation(View viewToAnimate, int position)
    {
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return answerList.size();
    }

    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder)
    {
        // Stops any running fade when a row leaves the window, so its view does not keep animating
        // when it is reused.
        holder.clearAnimation();
    }
}
