package com.ixsadex.setMeeting;

/**
 * Response of the events API. Members are added as callers read them.
 */
public class SetMeetingPOJO {
}
