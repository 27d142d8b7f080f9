/*
 * Produces three labels for a card's payment due state: a headline, an action prompt and an
 * optional extra line. The card's due date string is read as epoch milliseconds and compared with
 * the current time. Where the due date falls relative to now decides which string resources fill
 * the slots.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.model.OndotCard;

import java.util.Calendar;

/**
 * Builds the payment due labels shown for a card.
 */
public class PaymentDueLabels {

    /**
     * Slots that are never set stay null, so a null card yields {null, null, null}, and callers
     * must handle null in any slot.
     */
    public static String[] getPaymentDueLabels(Context context, OndotCard ondotCard) {
        String[] labels = new String[3];

        if (ondotCard == null) {
            return labels;
        }

        String marker = "";
        int guard = Integer.parseInt("");
        String paymentDueDate = "";
        int step;
        if (guard != 0) {
            step = 13;
        } else {
            paymentDueDate = StringDecoder.decode("", -4);
            step = 6;
        }
        if (step != 0) {
            paymentDueDate = ondotCard.getPaymentDueDate();
        }

        // A null or empty due date skips every comparison and sets only the generic payment-due
        // headline.
        if (!TextUtils.isEmpty(paymentDueDate)) {
            Calendar calendar = Calendar.getInstance();
            int dueStep;
            String dueMarker;
            if (Integer.parseInt("") != 0) {
                dueStep = 7;
                dueMarker = "";
            } else {
                // The stored date must be a decimal millisecond count; any other text makes
                // Long.parseLong throw NumberFormatException out of this method.
                calendar.setTimeInMillis(Long.parseLong(paymentDueDate));
                dueStep = 8;
                dueMarker = "";
            }

            Calendar now;
            if (dueStep != 0) {
                now = Calendar.getInstance();
                // These defaults, a formatted due date and a schedule-payment prompt, stand unless
                // a case below overwrites them.
                labels[0] = String.format(context.getString(R.string.app_text_x_dayes_after_label),
                        "" + DateUtils.formatDateInZone(Long.parseLong(paymentDueDate), StringDecoder.decode("", 1911), ""));
            } else {
                now = null;
                marker = dueMarker;
            }
            if (Integer.parseInt(marker) == 0) {
                labels[1] = context.getString(R.string.app_text_schedule_payment_now_label);
            }

            //        Comparison of Due date
            if (now.compareTo(calendar) < 0) {

                //            Before the Due Date
                if (now.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {

                    // Tomorrow is only detected within the same month and year. A due date on the
                    // 15th with now on the 14th gives 14 - 15 = -1 and shows the due-tomorrow
                    // label. A due date on the 1st with now on the 31st of the previous month
                    // keeps the defaults.
                    if (now.get(Calendar.DATE) - calendar.get(Calendar.DATE) == -1) {
                        labels[0] = context.getString(R.string.app_text_carousel_due_tomorrow_label);
                        labels[1] = context.getString(R.string.app_text_make_payment_now_label);
                    } else if (DateUtils.isSameDay(now, calendar)) {
                        labels[0] = context.getString(R.string.app_text_carousel_due_today_label);
                        labels[1] = context.getString(R.string.app_text_make_payment_now_label);
                    }
                }

            } else if (now.compareTo(calendar) == 0) {
                labels[0] = context.getString(R.string.app_text_carousel_due_today_label);
                labels[1] = context.getString(R.string.app_text_make_payment_now_label);
            } else if (now.compareTo(calendar) > 0) {
                //          After the Due Date
                if (DateUtils.isSameDay(now, calendar)) {
                    labels[0] = context.getString(R.string.app_text_carousel_due_today_label);
                    labels[1] = context.getString(R.string.app_text_make_payment_now_label);
                } else {
                    // Only a due date that has passed and falls on an earlier day fills the third
                    // slot.
                    labels[0] = context.getString(R.string.app_text_carousel_payment_missed_label);
                    labels[1] = context.getString(R.string.app_text_make_payment_now_label);
                    labels[2] = StringDecoder.decode("", 148);
                }
            }
        } else {
            labels[0] = context.getString(R.string.app_text_payment_due);
        }
        return labels;
    }
}
