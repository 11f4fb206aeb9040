/*
 * Robolectric tests of the one-time-code screen, run against the test server. openWithCodeSent
 * builds the screen with the country code and mobile number, taps resend to request a code, and
 * waits until the outbox holds an SMS to the full number; sentCode reads that code back from the
 * SMS text. With the right code, the screen saves the user's profile to preferences, registers the
 * device on the server and starts HomeActivity. A wrong code gets a toast and leaves the user
 * signed out, and resend sends a new SMS.
 */
package com.ixsadex.otpVerification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ixsadex.HomeActivity;
import com.ixsadex.R;
import com.ixsadex.ServerTestBase;
import com.ixsadex.sharedPreferences.PrefConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OTPVerificationTest extends ServerTestBase {

    /**
     * The SMS address is the "+" sign followed by the countrycode and mobile extras.
     */
    private static final String SMS_TO = "+919876543210";

    /** Asks the server for a code as SignUp does, and opens the code screen as SignUp does. */
    private OTPVerification openWithCodeSent() {
        Intent intent = new Intent(context(), OTPVerification.class)
                .putExtra("countrycode", "91").putExtra("mobile", "9876543210");
        OTPVerification screen = Robolectric.buildActivity(OTPVerification.class, intent).setup().get();
        screen.findViewById(R.id.resend_btn).performClick();
        waitFor(() -> server.outbox.last("sms", SMS_TO) != null);
        return screen;
    }

    private String sentCode() {
        // Every non-digit is removed, leaving the digits of the SMS text as the code.
        return server.outbox.last("sms", SMS_TO).data.get("text").replaceAll("\\D", "");
    }

    @Test
    public void rightCodeStoresTheAttendeeRegistersTheDeviceAndOpensHome() {
        OTPVerification screen = openWithCodeSent();
        ((EditText) screen.findViewById(R.id.auto_otp_text_box)).setText(sentCode());
        screen.findViewById(R.id.auto_otp_verify_btn).performClick();

        // peek leaves the intent in place, so the next line can still take it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("true", prefs().getString(PrefConstants.SESSION, ""));
        assertEquals("101", prefs().getString(PrefConstants.USERID, ""));
        assertEquals("Asha", prefs().getString(PrefConstants.FNAME, ""));
        assertEquals("Acme Corp", prefs().getString(PrefConstants.COMPANY, ""));
        assertEquals("Female", prefs().getString(PrefConstants.GENDER, ""));
        assertEquals("PASS101", prefs().getString(PrefConstants.PASS_ID, ""));

        // The device is registered after home has started, so this waits for it separately; the
        // key starts with the package name and an underscore.
        waitFor(() -> !server.store.devices.isEmpty());
        String device = server.store.devices.keySet().iterator().next();
        assertEquals("101", server.store.devices.get(device).get("user_id").getAsString());
        assertEquals(true, device.startsWith("com.ixsadex_"));
    }

    @Test
    public void wrongCodeIsRefusedAndResendSendsANewCode() {
        OTPVerification screen = openWithCodeSent();
        String first = sentCode();
        ((EditText) screen.findViewById(R.id.auto_otp_text_box)).setText(first.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.auto_otp_verify_btn).performClick();
        waitFor(() -> "Enter the correct OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The outbox size is counted first, so the wait below sees the new SMS from resend.
        int sent = server.outbox.all().size();
        screen.findViewById(R.id.resend_btn).performClick();
        waitFor(() -> server.outbox.all().size() > sent);
        waitFor(() -> "A new code has been sent".equals(ShadowToast.getTextOfLatestToast()));
        // USERID stays empty: a wrong code never signs the user in.
        assertEquals("", prefs().getString(PrefConstants.USERID, ""));
    }
}
