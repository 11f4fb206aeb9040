package com.ixsadex.networks.entities.polls;

/**
 * Response of the events API. Members are added as callers read them.
 */
public class User {
}
