package com.ixsadex.setMeeting;

import com.ixsadex.networks.entities.SendChat;

/**
 * Reply to setMeeting and the 7-argument rescheduleMeeting: status "1" when the meeting was
 * stored, and a message to show.
 */
public class SetMeetingPOJO extends SendChat {
}
