package com.ixsadex.networks.entities;

/**
 * Reply of the events API calls that only report an outcome. Members are added as callers read them.
 */
public class SendChat {
}
