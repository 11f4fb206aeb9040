package com.ixsadex.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Reads this device's Firebase token, which OTPVerification registers with the events server.
 */
public class ChekdInFirebaseInstanceIDService {

    private static final String TAG = "FirebaseIDService";

    public void onTokenRefresh() {
        Log.d(TAG, "Refreshed token: " + getToken());
    }

    public String getToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }
}
