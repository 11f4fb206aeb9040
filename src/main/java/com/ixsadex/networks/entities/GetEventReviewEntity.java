package com.ixsadex.networks.entities;

/**
 * Response of the events API. Nothing reads its contents.
 */
public class GetEventReviewEntity {
}
