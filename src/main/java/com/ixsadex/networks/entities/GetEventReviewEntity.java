package com.ixsadex.networks.entities;

/**
 * Response of the events API. Members are added as callers read them.
 */
public class GetEventReviewEntity {
}
