package com.ixsadex.EventDetails.eventDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One advert of the event: the link it opens and its image.
 */
public class Ad {

    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("src")
    @Expose
    private String src;

    public String getUrl() {
        return url;
    }

    public String getSrc() {
        return src;
    }
}
