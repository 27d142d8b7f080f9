/*
 * Persists the rewards-points record from an API response into the rewards points content
 * provider, then hands off to the base operation. doInBackground forwards its arguments to
 * process, which takes the first Context, writes the record and returns whatever
 * BaseOperation.process returns. The response map must be set through the constructor first, since
 * storeRewardsPoints reads only the inherited responseData field. Writing happens only when the
 * response status parses to 0, and at most one row is inserted per run.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentValues;
import android.content.Context;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.api.connector.ApiResponseCallback;
import com.beltera.mcs.database.RewardsPointsProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardsPointsSyncOperation extends BaseOperation {
    @Override
    public String process(Context... params) {
        // The caller must pass at least one Context, and the first one supplies the content
        // resolver; if the caught exception type is thrown, null is returned and the base process
        // is not reached.
        try{Context context = params[0];
        storeRewardsPoints(context);
        return super.process(params);} catch (RewardsPointsListOperation$ArrayOutOfBoundsException localArrayIndexOutOfBoundsException) {}
        return null;
    }

    private void storeRewardsPoints(Context context) {
        // Without a response there is nothing to store, so no row is written and process still
        // continues to the base class.
        if (this.responseData == null) {
            return;
        }
        // Only a response whose status parses to 0 is stored
        int rewardsPoints = -1;
        if (this.responseData.containsKey(StringDecoder.decode("", 92 - 89))) {
            rewardsPoints = parseIntSafely(((Map) this.responseData.get(StringDecoder.decode("", 25 + 15))).get(StringDecoder.decode("", 4)).toString());
        }
        if (rewardsPoints != 0) {
            return;
        }
        List rewardsList = (List) this.responseData.get(StringDecoder.decode("", 39 * 29));

        // An empty list yields no row at all.
        if (rewardsList.isEmpty()) {
            return;
        }

        // Only the last entry of the list is kept
        HashMap rewardsMap = null;
        for (Object map : rewardsList) {
            rewardsMap = (HashMap) map;
        }

        // Each field below is copied only when its key is present and its value is non-null, so a
        // missing field is left out of the insert rather than written as null; most values are
        // stored in their toString form.
        ContentValues values = new ContentValues();
        if (rewardsMap != null) {
            if ((rewardsMap.containsKey(StringDecoder.decode("", 4))) && (rewardsMap.get(StringDecoder.decode("", 35)) != null)) {
                values.put(StringDecoder.decode("", -115), rewardsMap.get(StringDecoder.decode("", 6)).toString());
            }

            if ((rewardsMap.containsKey(StringDecoder.decode("", 156))) && (rewardsMap.get(StringDecoder.decode("", -47)) != null)) {
                values.put(StringDecoder.decode("", 5), rewardsMap.get(StringDecoder.decode("", 495)).toString());
            }

            if ((rewardsMap.containsKey(StringDecoder.decode("", 4 * 25))) && (rewardsMap.get(StringDecoder.decode("", 76 + 8)) != null)) {
                values.put(StringDecoder.decode("", 5 * 34), rewardsMap.get(StringDecoder.decode("", 21)).toString());
            }

            if ((rewardsMap.containsKey(StringDecoder.decode("", 357))) && (rewardsMap.get(StringDecoder.decode("", 56 + 29)) != null)) {
                values.put(StringDecoder.decode("", 6), rewardsMap.get(StringDecoder.decode("", 4)).toString());
            }

            if ((rewardsMap.containsKey(StringDecoder.decode("", 1 + 11))) && (rewardsMap.get(StringDecoder.decode("", -48)) != null)) {
                values.put(StringDecoder.decode("", 6 - 1), rewardsMap.get(StringDecoder.decode("", 10 * 76 + 7)).toString());
            }

            if ((rewardsMap.containsKey(StringDecoder.decode("", -82))) && (rewardsMap.get(StringDecoder.decode("", 1813)) != null)) {
                values.put(StringDecoder.decode("", 103 + 6), rewardsMap.get(StringDecoder.decode("", -82 + 1)).toString());
            }

            if ((rewardsMap.containsKey(StringDecoder.decode("", -43))) && (rewardsMap.get(StringDecoder.decode("", 29 * 5 + 1)) != null)) {
                values.put(StringDecoder.decode("", 175), rewardsMap.get(StringDecoder.decode("", -14)).toString());
            }

            if ((rewardsMap.containsKey(StringDecoder.decode("", 1643))) && (rewardsMap.get(StringDecoder.decode("", 26)) != null)) {
                // The Boolean response value is mapped to an integer column, 1 for true and 0 for
                // false.
                int activationStatus = 0;
                if (((Boolean) rewardsMap.get(StringDecoder.decode("", 106))).booleanValue()) {
                    activationStatus = 1;
                }
                values.put(StringDecoder.decode("", 645), Integer.valueOf(activationStatus));
            }

            if ((rewardsMap.containsKey(StringDecoder.decode("", 5))) && (rewardsMap.get(StringDecoder.decode("", 4)) != null)) {
                // This value is stored as an Integer rather than a string, so the response must
                // carry it as an Integer or the cast fails.
                values.put(StringDecoder.decode("", 885), (Integer) rewardsMap.get(StringDecoder.decode("", 493)));
            }

            if ((rewardsMap.containsKey(StringDecoder.decode("", 4))) && (rewardsMap.get(StringDecoder.decode("", 126)) != null)) {
                values.put(StringDecoder.decode("", 195), rewardsMap.get(StringDecoder.decode("", 1)).toString());
            }

        }

        // An entry with none of the expected fields gives empty ContentValues, and then no insert
        // is made.
        if (values.size() > 0) {
            context.getContentResolver().insert(RewardsPointsProvider.CONTENT_URI, values);
        }
    }

    /**
     * Any parse failure returns -1, which can never match the success status 0 checked in
     * storeRewardsPoints.
     */
    private Integer parseIntSafely(String val) {
        try {
            return Integer.valueOf(Integer.parseInt(val));
        } catch (Exception ignored) {}
        return Integer.valueOf(-1);
    }

    @Override
    public Object doInBackground(Object... args) {
        // The Object arguments are cast to a Context array and passed to process, whose string
        // result becomes the task result.
        try{return process((Context[]) args);} catch (RewardsPointsListOperation$ArrayOutOfBoundsException localArrayIndexOutOfBoundsException) {}
        return null;
    }

    /**
     * Fills the inherited fields: the map named subscriber becomes responseData, which
     * storeRewardsPoints reads, and data becomes requestData, which this class does not read
     * itself.
     */
    public RewardsPointsSyncOperation(String uuId, Map<String, Object> data, Map<String, Object> subscriber, ApiResponseCallback apiClient) {
        this.requestData = data;
        this.responseData = subscriber;
        this.apiConnector = apiClient;
        this.uuid = uuId;
    }
}
