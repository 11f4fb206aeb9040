package com.ixsadex.otpVerification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to getOtpUserInfo: status "1" with the attendee's profile when the code is right.
 */
public class OtpUserInfo {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private OTPData data;

    public String getStatus() {
        return status;
    }

    public OTPData getData() {
        return data;
    }
}
