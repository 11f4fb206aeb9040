package com.ixsadex.profile.notificationCenter;

/**
 * The "message_data" object of a notification. Nothing reads its contents.
 */
public class MessageData {
}
