package com.ixsadex.ticketView;

/**
 * Response of the events API. Members are added as callers read them.
 */
public class TicketModel {
}
