package com.ixsadex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.ixsadex.sharedPreferences.PrefManager;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import eventsapi.EventsServer;

/**
 * Starts the events API stand-in on a free port for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected EventsServer server;

    @Before
    public void startServer() throws Exception {
        server = EventsServer.start(0);
        System.setProperty("api.url", server.url());
        // Robolectric starts no provider that the manifest declares: start them as a device does.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("api.url");
        FirebaseApp.clearInstancesForTest();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static PrefManager prefs() {
        return new PrefManager(context());
    }

    /** Signs the test in as the attendee with the id, as OTPVerification stores it. */
    protected static void signIn(String userId, String firstName) {
        prefs().setString(com.ixsadex.sharedPreferences.PrefConstants.SESSION, "true");
        prefs().setString(com.ixsadex.sharedPreferences.PrefConstants.USERID, userId);
        prefs().setString(com.ixsadex.sharedPreferences.PrefConstants.FNAME, firstName);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as calls to the server come back. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }
}
