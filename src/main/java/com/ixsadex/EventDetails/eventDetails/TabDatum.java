package com.ixsadex.EventDetails.eventDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One tab of the event: its id, title, grid image, type and rows. An agenda tab also lists the
 * locations its sessions take place in.
 */
public class TabDatum {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("locations")
    @Expose
    private List<String> locations;
    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public List<String> getLocations() {
        return locations;
    }

    public List<Datum> getData() {
        return data;
    }
}
