package com.ixsadex.profile.myNotes;

/**
 * Reply to unLikeFeed, shaped like the reply to likeFeed.
 */
public class UnlikeFeed extends LikeFeed {
}
