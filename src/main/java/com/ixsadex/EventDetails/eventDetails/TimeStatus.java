/*
 * Gson fills five countdown parts from one-letter JSON keys; they have no setters, so each keeps
 * the text the reply sent.
 */
package com.ixsadex.EventDetails.eventDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Time left until the event starts: months, days, hours, minutes and seconds.
 */
public class TimeStatus {

    /**
     * Each getter returns its text unchanged, so callers parse it to a number, and a key missing
     * from the reply leaves that part null.
     */
    @SerializedName("m")
    @Expose
    private String m;
    @SerializedName("d")
    @Expose
    private String d;
    @SerializedName("h")
    @Expose
    private String h;
    @SerializedName("i")
    @Expose
    private String i;
    @SerializedName("s")
    @Expose
    private String s;

    public String getM() {
        return m;
    }

    public String getD() {
        return d;
    }

    public String getH() {
        return h;
    }

    public String getI() {
        return i;
    }

    public String getS() {
        return s;
    }
}
