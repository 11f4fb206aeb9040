package com.ixsadex.networks.entities.polls;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One answer of a poll with its votes and their share in percent (a number).
 */
public class Answer {

    @SerializedName("answer_id")
    @Expose
    private String answerId;
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("votes")
    @Expose
    private String votes;
    @SerializedName("percentage")
    @Expose
    private String percentage;

    public String getAnswerId() {
        return answerId;
    }

    public String getAnswer() {
        return answer;
    }

    public String getVotes() {
        return votes;
    }

    public String getPercentage() {
        return percentage;
    }
}
