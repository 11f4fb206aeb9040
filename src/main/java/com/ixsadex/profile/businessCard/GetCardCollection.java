package com.ixsadex.profile.businessCard;

/**
 * Response of the events API. Members are added as callers read them.
 */
public class GetCardCollection {
}
