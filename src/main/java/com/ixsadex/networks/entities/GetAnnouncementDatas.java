package com.ixsadex.networks.entities;

import com.ixsadex.EventDetails.eventDetails.Announcement;

/**
 * One announcement of the event as get_announcements lists it: the same record (id, message,
 * create_at) the event reply carries.
 */
public class GetAnnouncementDatas extends Announcement {
}
