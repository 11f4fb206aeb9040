package com.ixsadex.EventDetails.banner;

/**
 * One row of the layout tab: a title and its description.
 */
public class EventLayoutDatas {
    private final String eventTitle;
    private final String description;

    public EventLayoutDatas(String eventTitle, String description) {
        this.eventTitle = eventTitle;
        this.description = description;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getDescription() {
        return description;
    }
}
