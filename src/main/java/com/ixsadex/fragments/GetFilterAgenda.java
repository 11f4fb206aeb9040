package com.ixsadex.fragments;

/**
 * One row of the agenda filter list: a location name.
 */
public class GetFilterAgenda {
    private String filterName;

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }
}
