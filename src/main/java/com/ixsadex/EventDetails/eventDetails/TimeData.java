/*
 * Gson fills the event's start and end, each kept as a date plus an hour and a minute, all strings
 * that callers parse before use.
 */
package com.ixsadex.EventDetails.eventDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Start and end of the event: the dates as epoch milliseconds, the hours (0-23) and minutes, all
 * integer texts.
 */
public class TimeData {

    /**
     * No setter exists, so these values are only what the reply sent; a missing key leaves its
     * field null, and Integer.parseInt or Long.parseLong on that null throws.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    /**
     * Hour and minute sit apart from the date and are never combined in this class.
     */
    @SerializedName("start_hour")
    @Expose
    private String startHour;
    @SerializedName("start_minute")
    @Expose
    private String startMinute;
    @SerializedName("end_hour")
    @Expose
    private String endHour;
    @SerializedName("end_minute")
    @Expose
    private String endMinute;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartHour() {
        return startHour;
    }

    public String getStartMinute() {
        return startMinute;
    }

    public String getEndHour() {
        return endHour;
    }

    public String getEndMinute() {
        return endMinute;
    }
}
