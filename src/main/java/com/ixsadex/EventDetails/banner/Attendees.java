package com.ixsadex.EventDetails.banner;

import com.ixsadex.homepageFragments.peopleAround.PeopleAround;

/**
 * The attendees tab of the event page: the event's attendee list, which PeopleAround is.
 */
public class Attendees extends PeopleAround {
}
