/*
 * A date callback that fills one text field.
 */
package com.ss.myrechargedmt.data;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Locale;

/**
 * Writes the picked date into the field as MM/dd/yyyy.
 */
public class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    private final EditText field;

    public DatePickerListener(EditText field) {
        this.field = field;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker's month is zero-based, so month 0 with day 7 is written as 01/07 before the
        // four-digit year; Locale.US keeps the digits ASCII.
        field.setText(String.format(Locale.US, "%02d/%02d/%04d", month + 1, day, year));
    }
}
