/*
 * Turns a parsed response map into rows of the SubscribersSummary content provider. The
 * constructor stores the key, the response map and the callback in fields inherited from
 * BaseOperation. run inserts the rows using the first Context passed, then returns whatever the
 * base class's run returns. doInBackground casts its parameters to a Context array and calls run,
 * so the inserts happen on the calling thread. Each nested summary map becomes one row, stamped
 * with the current subscriber credentials and the insert time.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentValues;
import android.content.Context;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.connector.ApiResponseCallback;
import com.beltera.mcs.database.SubscribersSummary;
import com.beltera.mcs.model.MCSUserModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class SubscriberSummaryInsertOperation extends BaseOperation {
    public SubscriberSummaryInsertOperation(String sKey, Map<String, Object> dictSubscriberSummary, ApiResponseCallback connector) {
        this.responseData = dictSubscriberSummary;
        this.connector = connector;
        this.key = sKey;
    }

    /**
     * Walks a two-level structure: an outer list taken from the response, and for each outer entry
     * an inner list of summary maps. Each inner map produces one insert call. A null outer entry
     * ends the walk, so no entries after it are inserted.
     */
    private void insertSubscriberSummaries(Context context) {
        // A single ContentValues instance is reused for every inserted row
        ContentValues subscriberValue = new ContentValues();

        // Proceed only when the nested result value parses to 0
        if (this.responseData != null && this.responseData.containsKey(StringLookup.get(165, ""))
                && Integer.parseInt(((Map<?, ?>) this.responseData.get(StringLookup.get(99, ""))).get(StringLookup.get(-32, "")).toString()) == 0) {
            List<Map<String, Object>> subscriber = (List<Map<String, Object>>) this.responseData.get(StringLookup.get(51, ""));
            if (!subscriber.isEmpty()) {
                for (Map<String, Object> subscriberData : subscriber) {
                    if (subscriberData == null) {
                        break;
                    }
                    if (subscriberData.containsKey(StringLookup.get(1215, "")) && subscriberData.get(StringLookup.get(1215, "")) != null) {
                        List<Map<String, Object>> listOfUniqueSubscribers = (List<Map<String, Object>>) subscriberData.get(StringLookup.get(1215, ""));
                        if (listOfUniqueSubscribers != null && !listOfUniqueSubscribers.isEmpty()) {
                            for (Map<String, Object> subscriberSummary : listOfUniqueSubscribers) {
                                // Clearing first stops columns set for the previous summary from
                                // carrying over into a row whose summary lacks those values.
                                subscriberValue.clear();
                                subscriberValue.put(StringLookup.get(5, ""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
                                // Optional columns are written only when the tested source value
                                // is non-null. Otherwise they are left out of this row's
                                // ContentValues.
                                if (subscriberSummary.get(StringLookup.get(4, "")) != null) {
                                    subscriberValue.put(StringLookup.get(83, ""), (String) subscriberSummary.get(StringLookup.get(-25, "")).toString());
                                }
                                if (subscriberSummary.get(StringLookup.get(-48, "")) != null) {
                                    subscriberValue.put(StringLookup.get(70, ""), (String) subscriberSummary.get(StringLookup.get(144, "")).toString());
                                }
                                if (subscriberSummary.get(StringLookup.get(43, "")) != null) {
                                    subscriberValue.put(StringLookup.get(63, ""), (String) subscriberSummary.get(StringLookup.get(54, "")).toString());
                                }
                                if (subscriberSummary.get(StringLookup.get(4, "")) != null) {
                                    subscriberValue.put(StringLookup.get(1365, ""), (String) subscriberSummary.get(StringLookup.get(1575, "")).toString());
                                }
                                // The timestamp is epoch milliseconds from the device clock, taken
                                // per row, so rows from one call may carry slightly different
                                // times.
                                subscriberValue.put(StringLookup.get(145, ""), (Long) new Date().getTime());
                                // Rows are inserted one at a time, so rows inserted before an
                                // exception stay in the provider.
                                context.getContentResolver().insert(SubscribersSummary.CONTENT_URI, subscriberValue);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public String run(Context... context) {
        try {
            // Only context[0] is used, and an empty array throws before any insert.
            insertSubscriberSummaries(context[0]);
            // The base result is produced only after every insert has finished.
            return super.run(context);
        } catch (SubscriberSummaryOperation$ArrayOutOfBoundsException e1) {
            return null;
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            // The cast succeeds only when the caller passed a real Context[] array, not an
            // Object[] that merely holds Contexts.
            return run((Context[]) params);
        } catch (SubscriberSummaryOperation$ArrayOutOfBoundsException e1) {
            return null;
        }
    }
}
