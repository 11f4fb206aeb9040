package com.ixsadex.profile.myNotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to likeFeed (and deleteMyfeed): status "1" on success, with the post's new like count.
 */
public class LikeFeed {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("like_count")
    @Expose
    private String likeCount;

    public String getStatus() {
        return status;
    }

    public String getLikeCount() {
        return likeCount;
    }
}
