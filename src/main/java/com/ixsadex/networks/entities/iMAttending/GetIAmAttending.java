package com.ixsadex.networks.entities.iMAttending;

import com.ixsadex.networks.entities.SendChat;

/**
 * Reply to the attend code (bio/iamattending): status "1" when the code made the user an attendee,
 * and a message. The keys are those of SendChat.
 */
public class GetIAmAttending extends SendChat {
}
