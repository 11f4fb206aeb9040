package com.ixsadex.networks.entities.peopleAround;

/**
 * Response of the events API. Members are added as callers read them.
 */
public class GetPeopleAround {
}
