package com.ixsadex.peopleDetails;

import com.ixsadex.signUp.GetSignUp;

/**
 * Reply to getNewMobileOtp and getCheckOtp, in the keys of the sign-in code reply: status "1" when
 * the code was sent or is right, "0" with a message otherwise.
 */
public class UpdateMobilePojo extends GetSignUp {
}
