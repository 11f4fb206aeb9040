/*
 * Holds one answer of a poll as strings, together with copies of values from its poll: the poll
 * id, whether and how the user answered, and the poll's time status. Polls builds one for each
 * answer in a network reply. PollsAdapter reads these values to decide a row's checked and enabled
 * state and to tag it for the click handler, so each row needs no access to its parent poll.
 */
package com.ixsadex.EventDetails.banner;

public class PollAnswerDatas
{
    String answer_id;
    /**
     * myAnswerId is the id of the answer the user picked in this poll; a row is checked when it
     * equals answer_id.
     */
    String answer,pollId,myAnswerStatus,myAnswerId,myAnswer;
    /**
     * percentage must be numeric text, because PollsAdapter parses it with Float.valueOf to size
     * the vote bar.
     */
    String votes,percentage,timeStatus;

    /**
     * The parameters are not in field order: votes comes third and percentage eighth, matching the
     * order in which Polls passes them.
     */
    public PollAnswerDatas(String answer_id, String answer, String votes,String pollId,String myAnswerStatus,String myAnswerId,String myAnswer,String percentage,String timeStatus)
    {
        this.answer_id = answer_id;
        this.answer = answer;
        this.votes = votes;
        this.pollId = pollId;
        this.myAnswerStatus = myAnswerStatus;
        this.myAnswerId = myAnswerId;
        this.myAnswer = myAnswer;
        this.percentage = percentage;
        this.timeStatus = timeStatus;
    }

    public String getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getVotes() {
        return votes;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }

    public String getPollId() {
        return pollId;
    }

    public void setPollId(String pollId) {
        this.pollId = pollId;
    }

    public String getMyAnswerStatus() {
        return myAnswerStatus;
    }

    public void setMyAnswerStatus(String myAnswerStatus) {
        this.myAnswerStatus = myAnswerStatus;
    }

    public String getMyAnswerId() {
        return myAnswerId;
    }

    public void setMyAnswerId(String myAnswerId) {
        this.myAnswerId = myAnswerId;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getTimeStatus() {
        return timeStatus;
    }

    public void setTimeStatus(String timeStatus) {
        this.timeStatus = timeStatus;
    }
}
