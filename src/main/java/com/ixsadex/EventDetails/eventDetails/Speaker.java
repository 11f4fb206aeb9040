package com.ixsadex.EventDetails.eventDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A speaker of an agenda session; photo is "" when there is none.
 */
public class Speaker {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("about")
    @Expose
    private String about;
    @SerializedName("photo")
    @Expose
    private String photo;

    public String getName() {
        return name;
    }

    public String getAbout() {
        return about;
    }

    public String getPhoto() {
        return photo;
    }
}
