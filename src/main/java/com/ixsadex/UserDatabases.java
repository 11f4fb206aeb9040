package com.ixsadex;

/**
 * In-memory counters and flags shared between screens. Nothing here is saved; every value resets
 * when the process starts again.
 */
public class UserDatabases {

    /** Unread business card count, loaded from the counter table by Meetings. */
    public static int cardCounter;
    /** Unread friend request count, loaded from the counter table by Meetings. */
    public static int friendCounter;
    /** Unread meeting count, loaded from the counter table by Meetings. */
    public static int meetingCounter;
    /** Unread notification count, loaded from the counter table by Meetings. */
    public static int notificationCounter;

    /** Total notification count, loaded, raised and written back by the messaging service. */
    public static int notificationCount;

    /** Id of the friend in the last chat message received. */
    public static String friendId;

    /** "true" after a new profile photo was cropped and still has to be uploaded, else "false". */
    public static String photoUpdateFlag = "false";
}
