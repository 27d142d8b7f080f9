/*
 * Converts a response map into rows of the UserChannelsProvider content provider, one row per
 * non-null entry of a list in that response. The constructor keeps a request map, a response map,
 * the callback and the key in inherited fields, but only the response map is read here. run
 * inserts the rows using the first Context and then returns the base class's run result.
 * doInBackground casts its parameters to a Context array and calls run. Every row carries the
 * current subscriber credentials, a set of optional string columns, and optionally a list of
 * strings encoded as JSON.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.connector.ApiResponseCallback;
import com.beltera.mcs.database.UserChannelsProvider;
import com.beltera.mcs.model.MCSUserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserChannelsInsertOperation extends BaseOperation {
    public UserChannelsInsertOperation(String sKey, Map<String, Object> dictUserChannel, Map<String, Object> dictUserChannelList, ApiResponseCallback connector) {
        this.requestData = dictUserChannel;
        this.responseData = dictUserChannelList;
        this.connector = connector;
        this.key = sKey;
    }

    /**
     * Returns -1 instead of throwing for null or unparsable input, so the status check below fails
     * for such values. For example, "12" gives 12 and "abc" gives -1. A real -1 cannot be told
     * apart from a failed parse.
     */
    private Integer parseInteger(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
        }
        return -1;
    }

    private void insertUserChannels(Context context) {
        ArrayList<ContentValues> arrayListValues;

        // Proceed only when the nested result value parses to 0
        if (this.responseData != null && this.responseData.containsKey(StringLookup.get(1537, ""))
                && parseInteger(((Map<?, ?>) this.responseData.get(StringLookup.get(1599, ""))).get(StringLookup.get(4, "")).toString()) == 0) {
            // The value is cast to the concrete ArrayList type, so any other List implementation
            // raises ClassCastException here.
            ArrayList<Map<String, Object>> userChannelDictionaryList = (ArrayList<Map<String, Object>>) this.responseData.get(StringLookup.get(3, ""));

            arrayListValues = new ArrayList<>();

            for (Map<String, Object> aUserChannelDictionaryList : userChannelDictionaryList) {
                if (aUserChannelDictionaryList == null) {
                    // Null entries are skipped and the loop continues with the next entry.
                    continue;
                }
                // A fresh instance per entry means no values from earlier entries carry over into
                // this row.
                ContentValues userChannelValue = new ContentValues();
                userChannelValue.put(StringLookup.get(-43, ""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
                // Each optional column is written only when both the key test and the null test
                // pass. Otherwise the column is simply absent from this row's ContentValues.
                if (aUserChannelDictionaryList.containsKey(StringLookup.get(117, ""))
                        && aUserChannelDictionaryList.get(StringLookup.get(1581, "")) != null) {
                    userChannelValue.put(StringLookup.get(165, ""), (String) aUserChannelDictionaryList.get(StringLookup.get(20, "")).toString());
                }
                if (aUserChannelDictionaryList.containsKey(StringLookup.get(6, ""))
                        && aUserChannelDictionaryList.get(StringLookup.get(5, "")) != null) {
                    userChannelValue.put(StringLookup.get(229, ""), (String) aUserChannelDictionaryList.get(StringLookup.get(-108, "")).toString());
                }
                if (aUserChannelDictionaryList.containsKey(StringLookup.get(5, ""))
                        && aUserChannelDictionaryList.get(StringLookup.get(1225, "")) != null) {
                    userChannelValue.put(StringLookup.get(22, ""), (String) aUserChannelDictionaryList.get(StringLookup.get(10, "")).toString());
                }
                if (aUserChannelDictionaryList.containsKey(StringLookup.get(-32, ""))
                        && aUserChannelDictionaryList.get(StringLookup.get(87, "")) != null) {
                    userChannelValue.put(StringLookup.get(725, ""), (String) aUserChannelDictionaryList.get(StringLookup.get(525, "")).toString());
                }
                if (aUserChannelDictionaryList.containsKey(StringLookup.get(-113, ""))
                        && aUserChannelDictionaryList.get(StringLookup.get(5, "")) != null) {
                    userChannelValue.put(StringLookup.get(40, ""), (String) aUserChannelDictionaryList.get(StringLookup.get(1073, "")).toString());
                }
                if (aUserChannelDictionaryList.containsKey(StringLookup.get(62, ""))
                        && aUserChannelDictionaryList.get(StringLookup.get(3, "")) != null) {
                    userChannelValue.put(StringLookup.get(15, ""), (String) aUserChannelDictionaryList.get(StringLookup.get(6, "")).toString());
                }
                if (aUserChannelDictionaryList.containsKey(StringLookup.get(61, ""))
                        && aUserChannelDictionaryList.get(StringLookup.get(529, "")) != null) {
                    userChannelValue.put(StringLookup.get(4, ""), (String) aUserChannelDictionaryList.get(StringLookup.get(54, "")).toString());
                }
                if (aUserChannelDictionaryList.containsKey(StringLookup.get(-24, ""))
                        && aUserChannelDictionaryList.get(StringLookup.get(6, "")) != null) {
                    userChannelValue.put(StringLookup.get(117, ""), (String) aUserChannelDictionaryList.get(StringLookup.get(4, "")).toString());
                } else {
                    userChannelValue.putNull(StringLookup.get(1827, ""));
                }
                if (aUserChannelDictionaryList.containsKey(StringLookup.get(1927, ""))
                        && aUserChannelDictionaryList.get(StringLookup.get(265, "")) != null) {
                    // The list is serialized with Gson into a JSON array string, so a list holding
                    // "A" and "B" becomes ["A","B"]. ContentValues cannot hold a list directly.
                    List<String> non_mcs_country_code = (List<String>) aUserChannelDictionaryList.get(StringLookup.get(157, ""));
                    Gson gson9 = new Gson();
                    String country = gson9.toJson(non_mcs_country_code);
                    userChannelValue.put(StringLookup.get(8, ""), country);

                }
                arrayListValues.add(userChannelValue);
                // Each entry gets its own insert with no transaction, so rows inserted before an
                // exception remain.
                context.getContentResolver().insert(UserChannelsProvider.CONTENT_URI, userChannelValue);
            }
        }
    }

    @Override
    public String run(Context... context) {
        try {
            // Only context[0] is used, and an empty array throws before any row is inserted.
            insertUserChannels(context[0]);
            // The base result is returned only after all entries have been inserted.
            return super.run(context);
        } catch (UserChannelsListOperation$NullPointerException e2) {
            return null;
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            // The cast requires the caller to pass an actual Context[] array, not an Object[]
            // holding Contexts.
            return run((Context[]) params);
        } catch (UserChannelsListOperation$NullPointerException e2) {
            return null;
        }
    }
}
