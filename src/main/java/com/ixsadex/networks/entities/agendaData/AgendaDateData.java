package com.ixsadex.networks.entities.agendaData;

/**
 * One chip of the agenda date strip: the day's title and whether it is the selected day.
 */
public class AgendaDateData {
    private String title;
    private Boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
