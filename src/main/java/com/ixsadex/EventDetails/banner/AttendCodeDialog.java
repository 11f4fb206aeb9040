package com.ixsadex.EventDetails.banner;

import android.annotation.SuppressLint;
import android.support.v4.app.DialogFragment;

/**
 * Asks for the code that makes the user an attendee of the event (argument eventId) and reports
 * the outcome to its listener.
 */
// Bare declaration: filled by the issue "Agenda, favourites and reminders, questions, polls, review and attend".
@SuppressLint("ValidFragment")
public class AttendCodeDialog extends DialogFragment {

    public interface OnAttendOTPSuccessListener {
        void onAutoAddedAttendee();

        void onOTPSuccess();

        void onOTPRequested();
    }

    public AttendCodeDialog(OnAttendOTPSuccessListener listener) {
    }
}
