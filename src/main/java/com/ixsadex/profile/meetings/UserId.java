package com.ixsadex.profile.meetings;

import com.ixsadex.otpVerification.OtpUserInfo;

/**
 * Reply to getUserInfo: status "1" with the attendee's public profile, in the keys of the
 * sign-in reply (displayname, business_designation, business_company, photo).
 */
public class UserId extends OtpUserInfo {
}
