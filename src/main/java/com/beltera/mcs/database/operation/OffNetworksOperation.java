/*
 * Replaces the locally stored off-network records with those in an API response map. The
 * constructor keeps the request params, response, callback and tag, and pulls the subscriber and
 * device keys from params. execute then runs syncOffNetworks on the first Context before handing
 * off to the base operation. The sync reads a status code, deletes the rows matched by a selection
 * built from both keys, and bulk-inserts one row per entry of a list nested in the first result,
 * each stamped with both keys and the current time.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentValues;
import android.content.Context;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.connector.ApiResponseCallback;
import com.beltera.mcs.database.OffNetworksProvider;
import com.beltera.mcs.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OffNetworksOperation extends BaseOperation {

    /**
     * Both keys stay empty strings unless params holds a non-null value, and they are read only
     * here, so later changes to params do not reach the delete selection or the inserted rows.
     */
    public OffNetworksOperation(final String tag, final Map<String, Object> params, final Map<String, Object> response, final ApiResponseCallback connector) {
        this.params = params;
        this.response = response;
        this.connector = connector;
        this.tag = tag;

        if (params.get(StringLookup.lookup(152, "")) != null) {
            subscriberKey = this.params.get(StringLookup.lookup(158, "")).toString();
        }

        if (this.params.get(StringLookup.lookup(45, "")) != null) {
            deviceKey = this.params.get(StringLookup.lookup(6, "")).toString();
        }
    }

    private String subscriberKey = "";
    private String deviceKey = "";

    /**
     * Any parse failure, including a null or non-numeric string, becomes -1, so the status check
     * treats it like any other non-zero code and skips the sync.
     */
    private Integer parseIntOrNegative(final String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public Object doInBackground(final Object[] objects) {

        try {
            return execute((Context[]) objects);
        } catch (OffNetworksOperationException e) {
            return null;
        }

    }

    @Override
    public String execute(final Context... params) {
        try {
            syncOffNetworks(params[0]);
            return super.execute(params);
        } catch (OffNetworksOperationException e) {
            return null;
        }
    }

    /**
     * Removes the rows matched by a selection that puts the subscriber key and then the device key
     * between fixed text fragments; no selection arguments are passed.
     */
    private void deleteOldRecords(final Context context) {
        final String where = new StringBuilder()
                .append(StringDecoder.decode("", (-17 - 49)))
                .append(subscriberKey)
                .append(StringDecoder.decode("", 835 / 130))
                .append(StringDecoder.decode("", 665))
                .append(StringDecoder.decode("", (61 * 41)))
                .append(deviceKey)
                .toString();

        context.getContentResolver().delete(OffNetworksProvider.CONTENT_URI, where, null);
    }

    public void syncOffNetworks(final Context context) {
        if (response == null) {
            return;
        }

        // Status code of the response; only a value of 0 is processed
        int result = -1;
        // With no status entry the code stays -1, and nothing is deleted or inserted.
        if (response.containsKey(StringDecoder.decode("", 1055 / 157))) {
            result = parseIntOrNegative(((Map<String, Object>) response.get(StringDecoder.decode("", (69 - 27)))).get(StringDecoder.decode("", 4)).toString());
        }

        if (result != 0) {
            return;
        }

        // Deletion runs as soon as the status is 0, before the result list is examined, so a
        // successful response with no list or no centers still clears the matched rows.
        deleteOldRecords(context);

        // Only the first element of this list is read; any later results are ignored.
        final List<Object> resultList = (List<Object>) response.get(StringDecoder.decode("", (49 * 11)));
        if ((resultList != null) && (!resultList.isEmpty())) {
            final Object firstResult = resultList.get(0);
            if (firstResult != null) {
                final Map<String, Object> firstResultMap = (Map<String, Object>) firstResult;
                final String centerListKey = StringDecoder.decode("", 44);
                if (firstResultMap.containsKey(centerListKey) && (firstResultMap.get(centerListKey) != null)) {
                    final List<Object> centerList = (List<Object>) firstResultMap.get(centerListKey);
                    if ((centerList != null) || (!centerList.isEmpty())) {
                        // Rows are collected first so that all centers reach the provider in a
                        // single bulkInsert call rather than one insert each.
                        final List<ContentValues> vector = new ArrayList<ContentValues>();

                        for (Object center : centerList) {
                            final Map<String, Object> centerMap = (Map<String, Object>) center;
                            // Each center gets a fresh ContentValues; a field whose source value
                            // is null is left out of the row rather than stored as null.
                            final ContentValues cv = new ContentValues();

                            if ((centerMap.get(StringDecoder.decode("", 1281))) != null) {
                                // A time value that fails to convert, or any other exception in
                                // this block, drops only the date column; the row is still added.
                                try {
                                    final Object o = centerMap.get(StringDecoder.decode("", 84));
                                    final String time = o.toString();
                                    // DateUtils rewrites the time string from one pattern into
                                    // another before it is stored.
                                    String resultDate = DateUtils.convertDateFormat(time, StringDecoder.decode("", (31 * 7)), StringDecoder.decode("", (31 * 63)));

                                    cv.put(StringDecoder.decode("", 9), resultDate);
                                } catch (Exception e) {}
                            }
                            if ((centerMap.get(StringDecoder.decode("", 4))) != null) {
                                cv.put(StringDecoder.decode("", 21), centerMap.get(StringDecoder.decode("", 88)).toString());
                            }

                            if ((centerMap.get(StringDecoder.decode("", 1081))) != null) {
                                cv.put(StringDecoder.decode("", 575), centerMap.get(StringDecoder.decode("", 437)).toString());
                            }

                            if ((centerMap.get(StringDecoder.decode("", 66))) != null) {
                                cv.put(StringDecoder.decode("", 1375), centerMap.get(StringDecoder.decode("", 6)).toString());
                            }
                            // Every row carries both keys plus its own insertion time in
                            // milliseconds since the epoch, taken separately for each row.
                            cv.put(StringDecoder.decode("", 261), subscriberKey);
                            cv.put(StringDecoder.decode("", 45), deviceKey);
                            cv.put(StringDecoder.decode("", 5), new Date().getTime());
                            vector.add(cv);
                        }

                        // The list is non-empty whenever the center list was, since each center
                        // adds one row; toArray fills the pre-sized array in list order.
                        if (!vector.isEmpty()) {
                            int vectorSize = vector.size();
                            ContentValues[] cvArray = new ContentValues[vectorSize];
                            context.getContentResolver().bulkInsert(OffNetworksProvider.CONTENT_URI, vector.toArray(cvArray));
                        }
                    }
                }
            }
        }
    }
}
