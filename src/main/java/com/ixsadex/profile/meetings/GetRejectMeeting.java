package com.ixsadex.profile.meetings;

/**
 * Response of the events API. Nothing reads its contents.
 */
public class GetRejectMeeting {
}
