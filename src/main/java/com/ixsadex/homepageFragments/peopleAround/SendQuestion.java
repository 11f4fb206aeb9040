package com.ixsadex.homepageFragments.peopleAround;

/**
 * Response of the events API. Members are added as callers read them.
 */
public class SendQuestion {
}
