package com.ixsadex.EventDetails.eventDetails;

/**
 * Response of the events API. Members are added as callers read them.
 */
public class Event {
}
