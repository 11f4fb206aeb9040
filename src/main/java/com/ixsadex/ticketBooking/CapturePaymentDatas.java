package com.ixsadex.ticketBooking;

import com.ixsadex.networks.entities.SendChat;

/**
 * Reply of capture_payment: status "1" once the paid order is booked, else "0" with the reason.
 */
public class CapturePaymentDatas extends SendChat {
}
