/*
 * Gson-mapped single poll, holding its identity and question, the asker's own vote, vote totals
 * and timing, and its Answer rows. Every scalar arrives as a string, counts and flags included, so
 * callers compare text rather than numbers or booleans. There are no setters, so the object is
 * read-only after parsing.
 */
package com.ixsadex.networks.entities.polls;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One poll, with the asking user's answer: myAnswerStatus is "true" once the user has voted, and
 * timeStatus is "poll expired" once voting has closed.
 */
public class Data {

    @SerializedName("poll_id")
    @Expose
    private String pollId;
    /**
     * A text flag rather than a boolean, so a caller compares it with equals; a missing key leaves
     * it null.
     */
    @SerializedName("my_answer_status")
    @Expose
    private String myAnswerStatus;
    @SerializedName("my_answer_id")
    @Expose
    private String myAnswerId;
    @SerializedName("my_answer")
    @Expose
    private String myAnswer;
    @SerializedName("poll_question")
    @Expose
    private String pollQuestion;
    /**
     * Counts come as strings and must be parsed before any arithmetic, and a missing key leaves
     * them null.
     */
    @SerializedName("poll_totalvoters")
    @Expose
    private String pollTotalvoters;
    @SerializedName("poll_active")
    @Expose
    private String pollActive;
    @SerializedName("poll_expiry")
    @Expose
    private String pollExpiry;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Separate from poll_active and poll_expiry, so a caller can tell a closed poll by this text
     * alone, without parsing the expiry.
     */
    @SerializedName("time_status")
    @Expose
    private String timeStatus;
    @SerializedName("total_ans")
    @Expose
    private String totalAns;
    /**
     * Each Answer brings its own votes and percentage, so the shares are not worked out here from
     * the voter total.
     */
    @SerializedName("answers")
    @Expose
    private List<Answer> answers;

    public String getPollId() {
        return pollId;
    }

    public String getMyAnswerStatus() {
        return myAnswerStatus;
    }

    public String getMyAnswerId() {
        return myAnswerId;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public String getPollQuestion() {
        return pollQuestion;
    }

    public String getPollTotalvoters() {
        return pollTotalvoters;
    }

    public String getPollActive() {
        return pollActive;
    }

    public String getPollExpiry() {
        return pollExpiry;
    }

    public String getStatus() {
        return status;
    }

    public String getTimeStatus() {
        return timeStatus;
    }

    public String getTotalAns() {
        return totalAns;
    }

    public List<Answer> getAnswers() {
        return answers;
    }
}
