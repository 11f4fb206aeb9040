/*
 * Checks that the My Notes screen shows the same feed as the home screen. After signing in and
 * opening the feed, it waits for both lists to reach the same item count, compares their first two
 * messages and checks that the back button finishes the screen.
 */
package com.ixsadex.profile.myNotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixsadex.HomeActivity;
import com.ixsadex.R;
import com.ixsadex.homepageFragments.FeedTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyNotesTest extends FeedTestBase {

    @Test
    public void myNotesAndTheEventFeedTabShowTheHomeFeed() {
        signIn("102", "Vikram");
        HomeActivity home = openFeed();

        MyNotes notes = Robolectric.buildActivity(MyNotes.class).setup().get();
        waitFor(() -> list(notes).getAdapter().getItemCount() == list(home).getAdapter().getItemCount());
        assertEquals(message(home, 0), message(notes, 0));
        assertEquals(message(home, 1), message(notes, 1));
        notes.findViewById(R.id.my_notes_back).performClick();
        assertTrue(notes.isFinishing());
    }
}
