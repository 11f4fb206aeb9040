package com.ixsadex.ticketBooking;

/**
 * Response of the events API. Members are added as callers read them.
 */
public class SavePrimaryDataAPI {
}
