package com.ixsadex.signUp;

import com.ixsadex.networks.entities.SendChat;

/**
 * Reply to doLoginAttendee: status "1" when a code was sent, "0" with a message otherwise.
 */
public class GetSignUp extends SendChat {
}
