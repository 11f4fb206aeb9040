package com.ixsadex.chatMain;

/**
 * Response of the events API. Members are added as callers read them.
 */
public class GetPeopleAroundSingleEntity {
}
