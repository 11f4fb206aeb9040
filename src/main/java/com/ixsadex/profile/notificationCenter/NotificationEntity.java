package com.ixsadex.profile.notificationCenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to getAllNotification: what reached the user, newest first.
 */
public class NotificationEntity {

    @SerializedName("data")
    @Expose
    private List<NotificationData> data;

    public List<NotificationData> getData() {
        return data;
    }
}
