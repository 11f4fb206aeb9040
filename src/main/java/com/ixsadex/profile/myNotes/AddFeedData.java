package com.ixsadex.profile.myNotes;

/**
 * Response of the events API. Nothing reads its contents.
 */
public class AddFeedData {
}
