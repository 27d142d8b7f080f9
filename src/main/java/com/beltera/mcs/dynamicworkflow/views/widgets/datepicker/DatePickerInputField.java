/*
 * Text field that is filled only through a date picker dialog. A tap opens the dialog, the chosen
 * day is kept as a Date and shown in dateFormat, and the optional min and max bounds limit what
 * the picker allows.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;

import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerInputField extends CustomTextInputEditText {

    private String dateFormat = "MM/dd/yyyy";
    private Date date;
    private Date minDate;
    private Date maxDate;
    private boolean travelPlanDateField;

    public DatePickerInputField(Context context) {
        super(context);
        // The field is not focusable, so the soft keyboard never opens and the text changes only
        // through the picker.
        setFocusable(false);
        setClickable(true);
        setOnClickListener(v -> showPicker());
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    /** Travel plan dates open the picker on the earliest allowed day when none is picked yet. */
    public void setTravelPlanDateField(boolean travelPlanDateField) {
        this.travelPlanDateField = travelPlanDateField;
    }

    private void showPicker() {
        // The dialog starts on the stored date, then on minDate for travel plan fields, and
        // otherwise on today.
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        } else if (travelPlanDateField && minDate != null) {
            calendar.setTime(minDate);
        }
        DatePickerDialog dialog = new DatePickerDialog(getContext(), (view, year, month, dayOfMonth) -> {
            // The listener's month is zero-based, like Calendar's, so it passes through unchanged.
            // Hours, minutes and seconds are set to zero.
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, dayOfMonth, 0, 0, 0);
            date = picked.getTime();
            // A new formatter using the default locale is built on every pick. With the default
            // pattern, the text is a two-digit month, a two-digit day and a four-digit year,
            // separated by slashes.
            setText(new SimpleDateFormat(dateFormat, Locale.getDefault()).format(date));
            // Clears any error left by an earlier failed check once a date has been picked.
            setError(null);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate.getTime());
        }
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTime());
        }
        dialog.show();
    }
}
