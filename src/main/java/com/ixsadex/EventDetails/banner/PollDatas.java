/*
 * Holds one poll as Polls builds it from a network reply: its id, question, voter count, active
 * and expiry values, the user's answer status, and the list of PollAnswerDatas for its answers.
 * All values are kept as strings. The constructor sets every field but total_ans and percentage,
 * which stay null until their setters are called. Polls collects these objects into the list that
 * backs its question adapter.
 */
package com.ixsadex.EventDetails.banner;

import java.util.ArrayList;

public class PollDatas
{
    /**
     * my_answer_status, my_answer_id and my_answer repeat the values copied into each
     * PollAnswerDatas of this poll.
     */
    String pollId,poll_question,poll_totalvoters,poll_active,poll_expiry,total_ans,my_answer_status,my_answer_id,my_answer;
    /**
     * poll_status comes from the reply's status field and poll_time_status from its time status;
     * the time status text "poll expired" disables answer rows in PollsAdapter.
     */
    String poll_status,poll_time_status,percentage;
    /**
     * The constructor stores the list it receives rather than copying it; Polls creates a new list
     * for each poll, so no two polls share one.
     */
    ArrayList<PollAnswerDatas> pollAnswerDatases;

    /**
     * The answer list is the sixth argument, between the expiry and the user's answer status.
     */
    public PollDatas(
            String pollId,
            String poll_question,
            String poll_totalvoters,
            String poll_active,
            String poll_expiry,
            ArrayList<PollAnswerDatas> pollAnswerDatases,
            String my_answer_status,
            String my_answer_id,
            String my_answer,
            String poll_status,
            String poll_time_status
                    )
    {
        this.pollId = pollId;
        this.poll_question = poll_question;
        this.poll_totalvoters = poll_totalvoters;
        this.poll_active = poll_active;
        this.poll_expiry = poll_expiry;
        this.pollAnswerDatases = pollAnswerDatases;
        this.my_answer_status = my_answer_status;
        this.my_answer_id = my_answer_id;
        this.my_answer = my_answer;
        this.poll_status = poll_status;
        this.poll_time_status = poll_time_status;
    }

    public String getPoll_status() {
        return poll_status;
    }

    public void setPoll_status(String poll_status) {
        this.poll_status = poll_status;
    }

    public String getPoll_time_status() {
        return poll_time_status;
    }

    public void setPoll_time_status(String poll_time_status) {
        this.poll_time_status = poll_time_status;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getPollId() {
        return pollId;
    }

    public void setPollId(String pollId) {
        this.pollId = pollId;
    }

    public String getPoll_question() {
        return poll_question;
    }

    public void setPoll_question(String poll_question) {
        this.poll_question = poll_question;
    }

    public String getPoll_totalvoters() {
        return poll_totalvoters;
    }

    public void setPoll_totalvoters(String poll_totalvoters) {
        this.poll_totalvoters = poll_totalvoters;
    }

    public String getPoll_active() {
        return poll_active;
    }

    public void setPoll_active(String poll_active) {
        this.poll_active = poll_active;
    }

    public String getPoll_expiry() {
        return poll_expiry;
    }

    public void setPoll_expiry(String poll_expiry) {
        this.poll_expiry = poll_expiry;
    }

    public String getTotal_ans() {
        return total_ans;
    }

    public void setTotal_ans(String total_ans) {
        this.total_ans = total_ans;
    }

    public String getMy_answer_status() {
        return my_answer_status;
    }

    public void setMy_answer_status(String my_answer_status) {
        this.my_answer_status = my_answer_status;
    }

    public String getMy_answer_id() {
        return my_answer_id;
    }

    public void setMy_answer_id(String my_answer_id) {
        this.my_answer_id = my_answer_id;
    }

    public String getMy_answer() {
        return my_answer;
    }

    public void setMy_answer(String my_answer) {
        this.my_answer = my_answer;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this poll.
     */
    public ArrayList<PollAnswerDatas> getPollAnswerDatases() {
        return pollAnswerDatases;
    }

    public void setPollAnswerDatases(ArrayList<PollAnswerDatas> pollAnswerDatases) {
        this.pollAnswerDatases = pollAnswerDatases;
    }
}
