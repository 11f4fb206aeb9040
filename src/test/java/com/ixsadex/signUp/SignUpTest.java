package com.ixsadex.signUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsadex.HomeActivity;
import com.ixsadex.R;
import com.ixsadex.ServerTestBase;
import com.ixsadex.otpVerification.OTPVerification;
import com.ixsadex.sharedPreferences.PrefConstants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends ServerTestBase {

    @Before
    public void grantPermissions() {
        // Granted as on a device where the visitor allowed them, so no permission screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Each call builds a fresh activity through its full lifecycle, so the start-up checks and
     * requests run every time.
     */
    private SignUp open() {
        return Robolectric.buildActivity(SignUp.class).setup().get();
    }

    /**
     * Reads the message text of the newest dialog from the platform's android.R.id.message view,
     * where an AlertDialog puts its message.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Clicks register first because the number row stays hidden until then; it then types the
     * number and presses proceed.
     */
    private static void typeNumber(SignUp signUp, String number) {
        signUp.findViewById(R.id.register_btn).performClick();
        ((EditText) signUp.findViewById(R.id.mobile_number_et)).setText(number);
        signUp.findViewById(R.id.mobile_proceed).performClick();
    }

    @Test
    public void launcherShowsSignInAndStoresTheEventColours() {
        SignUp signUp = open();

        assertEquals(View.VISIBLE, signUp.findViewById(R.id.register_btn).getVisibility());
        assertEquals(View.GONE, signUp.findViewById(R.id.phone_number_layout).getVisibility());
        assertTrue(!signUp.isFinishing());
        // The colours arrive asynchronously, so the test waits until the second one is stored
        // before reading both.
        waitFor(() -> prefs().getString(PrefConstants.PRIMARY_COLOR_TWO, null) != null);
        assertEquals("#1E4E8C", prefs().getString(PrefConstants.PRIMARY_COLOR_ONE, null));
        assertEquals("#E8772E", prefs().getString(PrefConstants.PRIMARY_COLOR_TWO, null));
    }

    @Test
    public void storedSessionGoesStraightHome() {
        // A stored session flag of "true" makes the screen start HomeActivity and finish during
        // setup, so no wait is needed.
        prefs().setString(PrefConstants.SESSION, "true");

        SignUp signUp = open();

        Intent next = shadowOf(signUp).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(signUp.isFinishing());
    }

    @Test
    public void knownNumberOpensTheCodeScreen() {
        SignUp signUp = open();
        typeNumber(signUp, "9876543210");

        // The code request goes through the server first, so the test waits until an activity has
        // been started before taking it.
        waitFor(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        Intent next = shadowOf(signUp).getNextStartedActivity();
        assertEquals(OTPVerification.class.getName(), next.getComponent().getClassName());
        // The country code is passed without a plus sign; the SMS below goes to the full number
        // with +91 in front.
        assertEquals("91", next.getStringExtra("countrycode"));
        assertEquals("9876543210", next.getStringExtra("mobile"));
        // The code is matched as any six digits, because the test does not fix its value.
        assertTrue(server.outbox.last("sms", "+919876543210").data.get("text").matches("Your sign-in code is \\d{6}"));
    }

    @Test
    public void unknownOrShortNumbersAreRefused() {
        SignUp signUp = open();
        // The server does not know this ten-digit number, so the screen answers with a dialog and
        // starts no next screen.
        typeNumber(signUp, "9000000000");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("This number is not registered for the event", dialogMessage());
        assertNull(shadowOf(signUp).getNextStartedActivity());

        ((EditText) signUp.findViewById(R.id.mobile_number_et)).setText("1234567");
        signUp.findViewById(R.id.mobile_proceed).performClick();
        assertEquals("Mobile Number is empty! Please enter the number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerShowsTheNumberRowAndWhyExplains() {
        SignUp signUp = open();
        signUp.findViewById(R.id.register_btn).performClick();
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.phone_number_layout).getVisibility());
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.skip_btn_layout).getVisibility());
        assertEquals(View.GONE, signUp.findViewById(R.id.unregister_btn).getVisibility());
        // Proceed stays disabled while the field is empty and becomes enabled once a ten-digit
        // number is typed.
        assertTrue(!signUp.findViewById(R.id.mobile_proceed).isEnabled());

        ((EditText) signUp.findViewById(R.id.mobile_number_et)).setText("9876543210");
        assertTrue(signUp.findViewById(R.id.mobile_proceed).isEnabled());

        // The why button shows the whyMsg string in a dialog.
        signUp.findViewById(R.id.signup_why_btn).performClick();
        assertEquals(signUp.getString(R.string.whyMsg), dialogMessage());
    }

    @Test
    public void skipAndContinueUnregisteredOpenHomeWithASession() {
        SignUp signUp = open();
        // Continuing unregistered works straight from the first view, without opening the number
        // row, and stores a session flag of "true".
        signUp.findViewById(R.id.unregister_btn).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        assertEquals("true", prefs().getString(PrefConstants.SESSION, ""));

        // The flag is reset to "false" so the second screen does not go straight home during
        // setup, as a stored "true" would make it do.
        prefs().setString(PrefConstants.SESSION, "false");
        SignUp again = open();
        again.findViewById(R.id.register_btn).performClick();
        // Skip is clicked after register because it sits in the row that register reveals.
        again.findViewById(R.id.skip_btn).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("true", prefs().getString(PrefConstants.SESSION, ""));
        assertTrue(again.isFinishing());
    }
}
