/*
 * Runs the Launch test through JUnit from a main method, so the sign-up screen can be started from
 * a command line under Robolectric. launch starts a server on a free port, points api.url at it
 * and starts the two content providers the same way ServerTestBase does. It then builds SignUp and
 * pumps the main looper for a fixed time so that server calls can return. Finally it prints the
 * visible views, the activity the screen asked to start (if any) and every message in the server's
 * outbox.
 */
package com.ixsadex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.ixsadex.signUp.SignUp;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eventsapi.EventsServer;
import eventsapi.Outbox;

/**
 * The start command (see README): starts the events API stand-in, points the app at it, launches
 * the launcher activity under Robolectric and prints what the screen shows and the server's outbox.
 */
public class StartApp {

    public static void main(String[] args) {
        // Robolectric only works inside its runner's sandbox, so main runs the test class through
        // JUnitCore instead of building the activity itself.
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // The exit status is 0 only if the run had no failures, so a shell can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            EventsServer server = EventsServer.start(0);
            System.setProperty("api.url", server.url());
            Robolectric.setupContentProvider(PicassoProvider.class);
            Robolectric.setupContentProvider(FirebaseInitProvider.class);
            Activity screen = Robolectric.buildActivity(SignUp.class).setup().get();
            // Waits a fixed 50 rounds of 10 ms plus an idle, about half a second, whatever the app
            // is doing. This differs from waitFor, which stops once a condition holds.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // peek leaves the intent in place, and returns null if the screen started nothing.
            Intent next = shadowOf(screen).peekNextStartedActivity();
            System.out.println("== " + screen.getClass().getSimpleName() + " (events API stand-in at " + server.url() + ")");
            print(screen.getWindow().getDecorView());
            if (next != null && next.getComponent() != null) {
                System.out.println("-> opens " + next.getComponent().getClassName());
            }
            System.out.println("== outbox");
            for (Outbox.Message m : server.outbox.all()) {
                System.out.println(m);
            }
            // The server is stopped only on this path; if an exception is thrown above, it is left
            // running.
            server.stop();
        }

        /**
         * Walks the tree depth first, in child order. An invisible view returns before the
         * recursion, so none of its descendants are printed.
         */
        private static void print(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // EditText and Button both extend TextView, so they must be tested before the plain
            // TextView case or they would print without their labels.
            if (view instanceof EditText) {
                System.out.println("[field] " + ((EditText) view).getText() + " (" + ((EditText) view).getHint() + ")");
            } else if (view instanceof Button) {
                System.out.println("[button] " + ((Button) view).getText());
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
