package com.ixsadex.EventDetails.banner;

import android.support.v4.app.Fragment;

/**
 * The attendees tab of the event page: the event's attendee list.
 */
// Bare declaration: becomes the attendee list PeopleAround when the issue "Attendees, cards, meetings and chat" lands.
public class Attendees extends Fragment {
}
