package com.ixsadex.profile.myNotes;

import com.ixsadex.homepageFragments.Agenda;

/**
 * The event's "feed" tab in EventDetails (argument "tabPosition", the tab's index) and the list of
 * MyNotes. The event has one feed, so it is the home page's feed list, with its posting, paging,
 * reports and deletes; the tab position picks nothing.
 */
public class Feeds extends Agenda {

    public Feeds() {
        // Required empty public constructor
    }
}
