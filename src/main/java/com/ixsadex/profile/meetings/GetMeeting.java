package com.ixsadex.profile.meetings;

/**
 * Response of the events API. Members are added as callers read them.
 */
public class GetMeeting {
}
