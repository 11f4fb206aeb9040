package com.ixsadex.EventDetails.banner;

import android.support.v4.app.DialogFragment;

/**
 * Lets the user review the event.
 */
// Bare declaration: filled by the issue "Agenda, favourites and reminders, questions, polls, review and attend".
public class ReviewDialog extends DialogFragment {
}
