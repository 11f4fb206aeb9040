package com.ixsadex.peopleDetails;

/**
 * Response of the events API. Members are added as callers read them.
 */
public class BasicInfo {
}
