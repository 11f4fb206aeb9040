package com.ixsadex.EventDetails.banner;

import android.support.v4.app.DialogFragment;

/**
 * Shows one speaker: the arguments speakerName, speakerPhoto and speakerDescription.
 */
// Bare declaration: filled by the issue "Agenda, favourites and reminders, questions, polls, review and attend".
public class SpeakerDialog extends DialogFragment {
}
