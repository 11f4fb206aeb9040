package com.ixsadex.networks.entities.announcement;

/**
 * Response of the events API. Members are added as callers read them.
 */
public class GetAnnouncement {
}
