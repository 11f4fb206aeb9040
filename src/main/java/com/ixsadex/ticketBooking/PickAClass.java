package com.ixsadex.ticketBooking;

import android.support.v7.app.AppCompatActivity;

/**
 * Ticket booking for the event given in the extra event_id: the buyer picks a ticket class.
 */
// Bare declaration: filled by the issue "Ticket booking".
public class PickAClass extends AppCompatActivity {
}
