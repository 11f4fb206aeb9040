package com.ixsadex.interfaces;

/**
 * Receives the choice made in AgendaFilterDialog: a location name, "favAgenda" or "removeFilter".
 */
public interface FilterAgendaClickListener {
    void onFilterCLickedListener(String filter);
}
