package com.ixsadex.profile.myNotes;

/**
 * Response of the events API. Members are added as callers read them.
 */
public class ReportFeed {
}
