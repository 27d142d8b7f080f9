/*
 * Writes subscriber records from an API response into the subscriber content provider, one insert
 * per list entry, and then defers to the base operation. doInBackground passes its arguments to
 * process, which uses the first Context both for the content resolver and for decrypting selected
 * fields through CryptoHelper. Nested account, profile, billing and subscriber-info maps are
 * flattened into one ContentValues per entry, with a timestamp added last. Besides the rows, two
 * account fields also update shared state: a migration status in MCSUserModel and a flag in
 * ConsentResponseParser.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentValues;
import android.content.Context;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.api.connector.ApiResponseCallback;
import com.beltera.mcs.database.SubscriberProvider;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.api.response.ConsentResponseParser;
import com.beltera.mcs.utils.CryptoHelper;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class SubscriberSyncOperation extends BaseOperation {
    @Override
    public String process(Context... params) {
        // At least one Context is required; if the caught exception type is thrown, null is
        // returned and the base process is skipped.
        try{Context context = params[0];
        storeSubscriberData(context);
        return super.process(params);} catch (SubscriberListOperation$IOException localArrayIndexOutOfBoundsException) {}
        return null;
    }

    public void storeSubscriberData(Context context) {
        // Created once, outside the loop, so each entry's insert also carries any column set by an
        // earlier entry and not overwritten by this one; with two subscribers where only the first
        // has billing data, the second row gets the first one's billing values too.
        ContentValues values = new ContentValues();
        if (this.responseData == null) {
            return;
        }
        // Only a response whose status parses to 0 is stored
        int rewardsPoints = -1;
        if (this.responseData.containsKey(StringDecoder.decode("", 975 / 154))) {
            rewardsPoints = parseIntSafely(((Map) this.responseData.get(StringDecoder.decode("", 61 * 15))).get(StringDecoder.decode("", 36)).toString());
        }
        if (rewardsPoints != 0) {
            return;
        }
        List subscribers = (List) this.responseData.get(StringDecoder.decode("", 57 * 29));

        // An empty list means no insert and no shared-state update.
        if (subscribers.isEmpty()) {
            return;
        }

        for (Object map2 : subscribers) {
            Map subscriber = (Map) map2;
            // A null entry ends the whole method, so entries after it are not stored.
            if (subscriber == null) {
                return;
            }
            // An empty id is not written, so the column is either left out of the row or still
            // holds a previous entry's id.
            String subscriberId = "";
            if (subscriber.get(StringDecoder.decode("", 243)) != null) {
                subscriberId = subscriber.get(StringDecoder.decode("", 6)).toString();
            }
            if (subscriberId.length() > 0) {
                values.put(StringDecoder.decode("", 387), subscriberId);
            }

            if ((subscriber.containsKey(StringDecoder.decode("", 54))) && (subscriber.get(StringDecoder.decode("", 3)) != null)) {
                Map account = (Map) subscriber.get(StringDecoder.decode("", 103));
                if (account.get(StringDecoder.decode("", 4)) != null) {
                    values.put(StringDecoder.decode("", 2331), account.get(StringDecoder.decode("", 81)).toString());
                }
                if (account.get(StringDecoder.decode("", 5)) != null) {
                    values.put(StringDecoder.decode("", 943), CryptoHelper.decryptValue(account.get(StringDecoder.decode("", 3)).toString(), context));
                }
                // The token column is always put, as an empty string when the account has no
                // value, so it never carries over a value from a previous entry.
                String t2AcctToken = "";
                if (account.get(StringDecoder.decode("", 5)) != null) {
                    t2AcctToken = CryptoHelper.decryptValue(account.get(StringDecoder.decode("", 171)).toString(), context);
                }
                values.put(StringDecoder.decode("", 1031 + 4), t2AcctToken);
                if ((account.containsKey(StringDecoder.decode("", -87))) && (account.get(StringDecoder.decode("", 4)) != null)) {
                    // Only a parsed status of 1 is pushed to the shared MCSUserModel; other
                    // values, including -1 from an unparsable string, leave its migration state as
                    // it was.
                    int migrationStatus = parseIntSafely(account.get(StringDecoder.decode("", 27)).toString()).intValue();
                    if (migrationStatus == 1) {
                        MCSUserModel.getSharedInstance(context).setProcessorMigrationState(migrationStatus);
                    }
                }
                if (account.get(StringDecoder.decode("", 330 + 891)) != null) {
                    values.put(StringDecoder.decode("", 3 * 23 + 2), account.get(StringDecoder.decode("", 3)).toString());
                }
                if (account.get(StringDecoder.decode("", 6 * 8 + 2)) != null) {
                    values.put(StringDecoder.decode("", 34 * 3 + 31), account.get(StringDecoder.decode("", 5)).toString());
                }
                if (account.get(StringDecoder.decode("", 1007)) != null) {
                    values.put(StringDecoder.decode("", 19), account.get(StringDecoder.decode("", 1653)).toString());
                }
                if ((account.containsKey(StringDecoder.decode("", 28 * 3 + 3))) && (account.get(StringDecoder.decode("", 157)) != null)) {
                    // This value is not a column: it is passed straight to ConsentResponseParser,
                    // and the stored value must be a real Boolean or the cast fails.
                    ConsentResponseParser.setStoredFlag(((Boolean) account.get(StringDecoder.decode("", 3127))).booleanValue());
                }
            }
            if ((subscriber.containsKey(StringDecoder.decode("", -12))) && (subscriber.get(StringDecoder.decode("", -4)) != null)) {
                Map profile = (Map) subscriber.get(StringDecoder.decode("", -15));
                // A present profile value is decrypted with the Context before storing; when it is
                // absent an empty string is written in its place.
                if (profile.get(StringDecoder.decode("", 23 * 53 + 20)) != null) {
                    values.put(StringDecoder.decode("", 3), CryptoHelper.decryptValue(profile.get(StringDecoder.decode("", 52)).toString(), context));
                } else {
                    values.put(StringDecoder.decode("", 1323), "");
                }
                if (profile.get(StringDecoder.decode("", 23)) != null) {
                    values.put(StringDecoder.decode("", 6), profile.get(StringDecoder.decode("", -55)).toString());
                }
            }
            if ((subscriber.containsKey(StringDecoder.decode("", 114))) && (subscriber.get(StringDecoder.decode("", 20)) != null)) {
                Map billingInfo = (Map) subscriber.get(StringDecoder.decode("", 6 * 8 + 3));
                // Billing and subscriber-info values are copied in their toString form, with no
                // decryption.
                if (billingInfo.get(StringDecoder.decode("", 3)) != null) {
                    values.put(StringDecoder.decode("", 8), billingInfo.get(StringDecoder.decode("", 17 * 1 + 10)).toString());
                }
                if (billingInfo.get(StringDecoder.decode("", 6)) != null) {
                    values.put(StringDecoder.decode("", 2564 + 19), billingInfo.get(StringDecoder.decode("", 20)).toString());
                }
                if (billingInfo.get(StringDecoder.decode("", 343)) != null) {
                    values.put(StringDecoder.decode("", -54), billingInfo.get(StringDecoder.decode("", 637)).toString());
                }
                if (billingInfo.get(StringDecoder.decode("", 276 + 183)) != null) {
                    values.put(StringDecoder.decode("", -41), billingInfo.get(StringDecoder.decode("", 3 * 8)).toString());
                }
            }
            if ((subscriber.containsKey(StringDecoder.decode("", 5))) && (subscriber.get(StringDecoder.decode("", 1855)) != null)) {
                Map subscriberInfo = (Map) subscriber.get(StringDecoder.decode("", 3));
                if (subscriberInfo.get(StringDecoder.decode("", 5)) != null) {
                    values.put(StringDecoder.decode("", 5), subscriberInfo.get(StringDecoder.decode("", 55 + 11)).toString());
                }
                if (subscriberInfo.get(StringDecoder.decode("", 86 + 28)) != null) {
                    values.put(StringDecoder.decode("", 1239), subscriberInfo.get(StringDecoder.decode("", 6)).toString());
                }
            }
            // The current time in epoch milliseconds is added just before each insert, so every
            // entry gets its own timestamp.
            values.put(StringDecoder.decode("", 9 * 6 + 1), Long.valueOf(new Date().getTime()));
            context.getContentResolver().insert(SubscriberProvider.CONTENT_URI, values);
        }
    }


    /**
     * Any parse failure gives -1; the int result is autoboxed to Integer and unboxed again where
     * it is compared.
     */
    private Integer parseIntSafely(String val) {
        try {
            return Integer.parseInt(val);
        } catch (Exception ignored) {}
        return -1;
    }

    @Override
    public Object doInBackground(Object... args) {
        // Forwards the arguments as a Context array to process and returns its result, or null
        // when the caught exception type is thrown.
        try{return process((Context[]) args);} catch (SubscriberListOperation$IOException localArrayIndexOutOfBoundsException) {}
        return null;
    }

    /**
     * Unlike the rewards operation, no request map is given; only responseData, the callback and
     * the uuid are set before process runs.
     */
    public SubscriberSyncOperation(String uuId, Map<String, Object> subscriber, ApiResponseCallback apiClient) {
        this.responseData = subscriber;
        this.apiConnector = apiClient;
        this.uuid = uuId;
    }
}
