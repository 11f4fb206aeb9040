package com.ixsadex.networks.entities.iMAttending;

/**
 * Response of the events API. Members are added as callers read them.
 */
public class GetIAmAttending {
}
