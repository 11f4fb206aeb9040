package com.ixsadex.utility;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats chat times. Times are stored as text in the device's default time zone.
 */
public class TimeConverter {

    public TimeConverter() {

    }

    /**
     * Returns the current time in the given pattern, e.g. "21-03-2019 14:05:09" for
     * "dd-MM-yyyy HH:mm:ss".
     */
    public String getCurrentTime(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date());
    }

    /**
     * Reads a stored time written in the given pattern and returns how long ago it was, at minute
     * resolution, e.g. "5 minutes ago" or "Mar 21". A time that does not match the pattern (such as
     * "02:05 PM" already formatted for display) is returned unchanged.
     */
    public String getDateInMillis(String time, String pattern) {
        if (time == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            Date date = format.parse(time);
            long timeMillis = date.getTime();
            long nowMillis = System.currentTimeMillis();
            // A time a little ahead of the device clock would read "in 1 minute"; show "now" instead.
            if (timeMillis > nowMillis) {
                timeMillis = nowMillis;
            }
            return DateUtils.getRelativeTimeSpanString(timeMillis, nowMillis,
                    DateUtils.MINUTE_IN_MILLIS).toString();
        } catch (ParseException e) {
            return time;
        }
    }
}
