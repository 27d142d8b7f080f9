/*
 * Stores each entry of a payment history API response as a JSON row through the payment history
 * provider. execute calls insertPaymentHistory with the first Context and then returns the base
 * operation's result, or null if a PaymentHistoryException is thrown. The insert runs only when
 * the response exists and its status code parses to 0. Each list entry is then serialized and
 * inserted with the subscriber credentials from the shared user model, the user id from params and
 * the current time.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentValues;
import android.content.Context;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.connector.ApiResponseCallback;
import com.beltera.mcs.database.PaymentHistoryProvider;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class PaymentHistoryOperation extends BaseOperation {

    /**
     * Set from params on each run that passes the status check, and written into every row of that
     * run.
     */
    private String userId;

    public PaymentHistoryOperation(String tag, Map<String, Object> params, Map<String, Object> response, ApiResponseCallback connector) {
        this.params = params;
        this.response = response;
        this.connector = connector;
        this.tag = tag;

    }

    /**
     * Any parse failure, including a null string, yields -1, which the status check rejects.
     */
    private Integer parseIntOrNegative(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public Object doInBackground(Object[] objects) {

        try {
            return execute((Context[]) objects);
        } catch (PaymentHistoryException e) {
            return null;
        }

    }

    @Override
    public String execute(Context... params) {
        try {
            insertPaymentHistory(params[0]);
            return super.execute(params);
        } catch (PaymentHistoryException e) {
            return null;
        }

    }

    public void insertPaymentHistory(Context context) {

        // One ContentValues is reused for every entry; all four columns are overwritten on each
        // pass, so no value carries over between rows.
        final ContentValues cv = new ContentValues();
        int result = -1;
        if (response != null) {
            // Status code of the response; only a value of 0 is processed
            if (response.containsKey(StringLookup.lookup(429, ""))) {
                result = parseIntOrNegative(((Map<String, Object>) response.get(StringLookup.lookup(3, ""))).get(StringLookup.lookup(-1, "")).toString());
            }

            if (result != 0) {
                return;
            }

            // String.valueOf turns a missing or null param into the text "null", which is then
            // stored as the user id.
            userId = String.valueOf(params.get(StringLookup.lookup(619 / 104, "")));

            List<Object> subscriptionList = (List<Object>) response.get(StringLookup.lookup(3, ""));

            if (!subscriptionList.isEmpty()) {
                for (Object result2 : subscriptionList) {
                    String json1 = null;
                    // If serialization throws JSONException the entry is still inserted, with a
                    // null JSON column.
                    try {
                        json1 = OnDotAppUtils.toJson(result2).toString();
                    } catch (JSONException j) {
                    }

                    cv.put(StringLookup.lookup(-22, ""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
                    cv.put(StringLookup.lookup(4, ""), userId);
                    cv.put(StringLookup.lookup(1131, ""), json1);
                    cv.put(StringLookup.lookup(51, ""), new Date().getTime());
                    // Rows are inserted one at a time, in list order, rather than in bulk.
                    context.getContentResolver().insert(PaymentHistoryProvider.CONTENT_URI, cv);
                }
            }
        }
    }
}
