package com.ixsadex.homepageFragments.peopleAround;

import com.ixsadex.networks.entities.SendChat;

/**
 * Reply to a request sent to the server (a card request): status "1" when it was taken, and a
 * message to show either way.
 */
public class SendQuestion extends SendChat {
}
