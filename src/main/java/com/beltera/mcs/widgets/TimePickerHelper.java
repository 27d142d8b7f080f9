/*
 * Creates a TimePickerDialog with the SDK dialog style and, once the dialog is shown, colors its
 * negative and positive buttons with the hyperlink text color.
 */
package com.beltera.mcs.widgets;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;

public class TimePickerHelper {
    public static TimePickerDialog create(Context context, TimePickerDialog.OnTimeSetListener listener,
                                          int hour, int min, boolean is24Hour) {
        TimePickerDialog dialog = Integer.parseInt("0") != 0 ? null : new TimePickerDialog(context, R.style.DatePickerDialogSDK, listener, hour, min, is24Hour);

        // The buttons are styled in the show listener because the dialog creates them only when it
        // is shown, and getButton returns null before that.
        dialog.setOnShowListener(dialog1 -> styleButtons(dialog, context, dialog1));

        return dialog;
    }

    /**
     * The dialogInterface argument is unused; the buttons are read from the captured dialog.
     */
    private static void styleButtons(TimePickerDialog dialog, Context context, DialogInterface dialogInterface) {
        TextView btnNo = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        int color = Integer.parseInt("0") != 0 ? 1 : ContextCompat.getColor(context, R.color.color_hyperlinks_text);
        btnNo.setTextColor(Integer.parseInt("0") != 0 ? 1 : color);

        TextView btnYes = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnYes.setTextColor(ContextCompat.getColor(context, R.color.color_hyperlinks_text));
    }
}
