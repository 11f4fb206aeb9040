/*
 * Drives the About tab (tab 0) of the event page through the two dialogs it opens, checking both
 * the screen and what the test's server recorded. The review dialog must refuse a submit until
 * both ratings are set, then close and send the ratings with the comment trimmed. The attend-code
 * dialog must show an error and record nothing for a wrong code; for the right one it must close,
 * hide the attend button and make the user an attendee, which still holds when the page is opened
 * again. Each test signs in first, and the recorded data carries that user's id.
 */
package com.ixsadex.EventDetails;

import static com.ixsadex.EventDetails.AgendaTabTest.dialog;
import static com.ixsadex.EventDetails.EventDetailsTest.open;
import static com.ixsadex.EventDetails.EventDetailsTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixsadex.R;
import com.ixsadex.ServerTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class AboutTabTest extends ServerTestBase {

    @Test
    public void theTitleOpensTheReviewWhichTheServerKeeps() {
        signIn("101", "Asha");
        EventDetails page = open(0);
        page(page, 0).getView().findViewById(R.id.summary_title).performClick();
        DialogFragment review = dialog(page, "f");
        Dialog shown = review.getDialog();
        shown.findViewById(R.id.review_submit).performClick();
        // The first submit has no ratings, so the expected toast must appear and the review dialog
        // must still be attached.
        waitFor(() -> "Please give both ratings".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(review.isAdded());

        ((RatingBar) shown.findViewById(R.id.review_event_rating)).setRating(4);
        ((RatingBar) shown.findViewById(R.id.review_sessions_rating)).setRating(5);
        ((EditText) shown.findViewById(R.id.review_comment)).setText("Great talks ");
        shown.findViewById(R.id.review_submit).performClick();
        waitFor(() -> !review.isAdded());
        assertEquals("Thank you for your review", ShadowToast.getTextOfLatestToast());
        // The comment was typed with a trailing space and must arrive trimmed, with both ratings
        // sent as strings.
        assertEquals("{\"user_id\":\"101\",\"event_id\":\"29887\",\"rating_question1\":\"4\",\"rating_question2\":\"5\",\"com\":\"Great talks\"}",
                server.agenda.reviews.get(0).toString());
    }

    @Test
    public void theRightAttendCodeMakesTheUserAnAttendeeAndAWrongOneIsRefused() {
        signIn("101", "Asha");
        EventDetails page = open(0);
        View attend = page(page, 0).getView().findViewById(R.id.summary_attendBtn);
        attend.performClick();
        DialogFragment code = dialog(page, "f");
        EditText text = code.getDialog().findViewById(R.id.attend_code_text);
        TextView error = code.getDialog().findViewById(R.id.attend_code_error);
        text.setText("111111");
        code.getDialog().findViewById(R.id.attend_code_submit).performClick();
        // The error view only becomes visible once the server has answered, so the test waits for
        // it instead of checking at once.
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Wrong code", error.getText().toString());
        assertTrue(server.events.attending.isEmpty());

        text.setText("482913");
        code.getDialog().findViewById(R.id.attend_code_submit).performClick();
        waitFor(() -> !code.isAdded());
        assertEquals("You are now an Attendee", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, attend.getVisibility());
        assertEquals(Collections.singleton("101"), server.events.attending);
        // The event fetched again says the user attends, so the button stays away.
        assertEquals(View.GONE, page(open(0), 0).getView().findViewById(R.id.summary_attendBtn).getVisibility());
    }
}
