/*
 * Builds a DatePickerDialog with a custom title view and link-coloured buttons, choosing its
 * initial and minimum dates by isBonded. In bonded mode the picker opens on maxDate; otherwise it
 * opens on defaultDate and uses maxDate as the minimum. Button colours are applied from an on-show
 * listener.
 */
package com.beltera.mcs.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.beltera.mcs.R;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

public class DatePickerFactory {

    /**
     * Calendar months are zero-based, and DatePickerDialog expects the same, so the values pass
     * straight through. context must be an Activity because applyCustomTitle casts it.
     */
    public static DatePickerDialog createDatePicker(Context context, DatePickerDialog.OnDateSetListener listener, String title, boolean isBonded, Calendar maxDate, Calendar defaultDate, boolean neverPast) {
        DatePickerDialog dialog;
        if (isBonded) {
            dialog = new DatePickerDialog(context, R.style.DatePickerDialogSDK, listener, maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DAY_OF_MONTH));
            // Set the custom title view
            applyCustomTitle(dialog, context, title);
            // With neverPast the earliest selectable date is now; otherwise it is the earlier of
            // maxDate and now, so a maxDate three days ago allows picking from three days ago
            // onward.
            if (neverPast) {
                dialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis());
            } else {
                dialog.getDatePicker().setMinDate(Math.min(maxDate.getTimeInMillis(), Calendar.getInstance().getTimeInMillis()));
            }
        } else {
            dialog = new DatePickerDialog(context, R.style.DatePickerDialogSDK, listener, defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH), defaultDate.get(Calendar.DAY_OF_MONTH));
            // Set the custom title view
            applyCustomTitle(dialog, context, title);
            // The minimum is skipped only when maxDate's millis equal the current clock reading
            // exactly.
            if (maxDate.getTimeInMillis() != Calendar.getInstance().getTimeInMillis()) {
                dialog.getDatePicker().setMinDate(maxDate.getTimeInMillis());
            }
        }
        // Apply color changes only when the dialog is shown
        dialog.setOnShowListener(dial -> applyButtonColors(dialog, context, dial));

        return dialog;
    }

    private static void applyCustomTitle(DatePickerDialog dialog, Context context, String title) {
        Activity activity = (Activity) context;

        // Create custom title view
        View customTitle = activity.getLayoutInflater().inflate(R.layout.item_datepicker_title, null);
        customTitle.setBackgroundColor(context.getColor(R.color.CalendarColorSDK));

        TextView titleText = customTitle.findViewById(R.id.datepicker_title);
        titleText.setText(title);

        dialog.setCustomTitle(customTitle);
    }

    /**
     * getButton returns null until the dialog has been shown, which is why this runs from the show
     * listener.
     */
    private static void applyButtonColors(DatePickerDialog dialog, Context context, DialogInterface dial) {
        dialog.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_hyperlinks_text));
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.color_hyperlinks_text));
    }
}
