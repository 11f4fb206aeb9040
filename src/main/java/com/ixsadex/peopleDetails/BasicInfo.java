package com.ixsadex.peopleDetails;

import com.ixsadex.otpVerification.OtpUserInfo;

/**
 * Reply to getUpdateUser and getUpdateUserImage: status "1" with the updated profile, in the keys
 * of the sign-in reply (its photo is the uploaded picture's address).
 */
public class BasicInfo extends OtpUserInfo {
}
