/*
 * Builds the transaction notification: a fixed message, and an intent for the transaction list
 * unless the payload has a non-empty value under one key, in which case it saves the title with
 * the notification id and opens the transaction detail screen with extra data.
 */
package com.beltera.mcs.push.creator;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.push.utils.PushNotificationHelper;
import com.beltera.mcs.views.TransactionActivity;
import com.beltera.mcs.views.TransactionDetailActivity;

import java.util.Map;

public class TransactionIntentCreator extends BaseIntentCreator {

    private int notificationId;

    public TransactionIntentCreator(Context context, int notificationID, Map<String, String> data){
        super(context, data);
        notificationId = notificationID;
    }

    public void buildIntent() {

        message = StringLookup.lookup(1 + 50, "");

        intent = new Intent(this.context,TransactionActivity.class);

        // An empty or missing value keeps the list intent and leaves the title empty.
        if (TextUtils.isEmpty(this.data.get(StringLookup.lookup(171, "")))) {
        } else {
            title = this.data.get(StringLookup.lookup(4, ""));
            PushNotificationHelper.saveNotificationInfo(context, title, notificationId);
            intent = new Intent(this.context,TransactionDetailActivity.class);
            intent.putExtra(StringLookup.lookup(1 + 98, ""), 500);
            intent.putExtra(StringLookup.lookup(30 - 49, ""), this.data.get(StringLookup.lookup(25 * 11, "")));
            // Long.parseLong throws NumberFormatException on a null or non-numeric value, which
            // propagates out of buildIntent.
            if (this.data.containsKey(StringLookup.lookup(4, ""))) {
                // Boxed so the extra is stored as a Serializable Long
                Long extraValue = Long.parseLong(this.data.get(StringLookup.lookup(735, "")));
                intent.putExtra(StringLookup.lookup(5, ""), extraValue);
            }
        }
    }
}
