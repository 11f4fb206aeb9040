package com.ixsadex.utility;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker dialog. The start date comes from the int arguments "year", "month" (zero-based) and
 * "day"; a missing argument falls back to today's value. The chosen date goes to the listener set
 * with {@link #setCallBack}.
 */
public class DatePickerFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener onDateSet;

    public DatePickerFragment() {

    }

    public void setCallBack(DatePickerDialog.OnDateSetListener onDateSet) {
        this.onDateSet = onDateSet;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DAY_OF_MONTH);

        Bundle args = getArguments();
        if (args != null) {
            year = args.getInt("year", year);
            month = args.getInt("month", month);
            day = args.getInt("day", day);
        }

        return new DatePickerDialog(getActivity(), onDateSet, year, month, day);
    }
}
