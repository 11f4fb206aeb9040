/*
 * Gson target for the announcements reply, a status string and a list of announcement records,
 * read through two getters.
 */
package com.ixsadex.networks.entities.announcement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixsadex.networks.entities.GetAnnouncementDatas;
import java.util.List;

/**
 * Reply of getAnnouncement (userbio/get_announcements): status "1" and the event's announcements,
 * newest first.
 */
public class GetAnnouncement {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The list keeps the order the server sent, since nothing here sorts it, and stays null when
     * the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private List<GetAnnouncementDatas> data;

    public String getStatus() {
        return status;
    }

    public List<GetAnnouncementDatas> getData() {
        return data;
    }
}
