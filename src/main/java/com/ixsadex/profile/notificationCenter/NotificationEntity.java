package com.ixsadex.profile.notificationCenter;

/**
 * Response of the events API. Members are added as callers read them.
 */
public class NotificationEntity {
}
