package com.ixsadex.networks.entities.singleEventNew;

import com.ixsadex.EventDetails.eventDetails.Message;

import java.io.Serializable;

/**
 * The event as the screens once passed it around: its message. Serializable, as it can travel in a
 * Bundle.
 */
public class GetSingleEventNew implements Serializable {
    private Message message;

    public Message getMessage() {
        return message;
    }
}
