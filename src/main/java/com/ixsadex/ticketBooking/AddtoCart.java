package com.ixsadex.ticketBooking;

import com.ixsadex.networks.entities.SendChat;

/**
 * Reply of bio/addtocartnew: status "1" once the cart holds the ticket and quantity, else "0" with
 * the reason in the message. The cart's cookie comes in the reply's Set-Cookie header.
 */
public class AddtoCart extends SendChat {
}
