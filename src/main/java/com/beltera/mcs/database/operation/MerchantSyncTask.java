/*
 * Reads a parsed API response held in the inherited data map and copies its merchant entries into
 * the merchant content provider. doInBackground hands its Context array to runSync, which runs
 * syncMerchants on the first Context and then returns the inherited runSync result. syncMerchants
 * bulk-inserts one batch of rows per merchant group, adding identifiers to the inherited ids
 * collection as it goes, and afterwards issues one delete bound to those identifiers. The
 * constructor must set data before a run, since every step reads it and a null map makes the sync
 * do nothing.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.api.connector.ApiResponseCallback;
import com.beltera.mcs.database.MyMerchantProvider;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.SqlPlaceholders;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MerchantSyncTask extends BaseOperation {

    /**
     * Works in two phases through the given context's ContentResolver: it first inserts each
     * merchant group's rows, then deletes by the collected ids.
     */
    private void syncMerchants(Context context)  {
        // Starts at -1, so a response without the status entry fails the 0-or-4 check below and no
        // work is done.
        int responseCode = -1;

        if (data != null) {
            if (data.containsKey(StringDecoder.decodeString("", 146))) {
                // The status sits in a nested map, and its value is turned into text before
                // parsing, so both the string "4" and the number 4 give 4.
                responseCode = Integer.parseInt(((Map) data.get(StringDecoder.decodeString("", 4))).get(StringDecoder.decodeString("", 111)).toString());
            }

            if (responseCode == 0 || responseCode == 4) {
                // A null merchant list skips both the inserts and the later delete.
                List merchants = (List)data.get(StringDecoder.decodeString("", 45));

                if (merchants != null) {
                    for(Object dList : merchants) {
                        Map currentMerchant = new HashMap();
                        // A null entry keeps the empty map, which the next check then skips, just
                        // as it skips any empty entry.
                        if (dList != null) {
                            currentMerchant = (Map)dList;
                        }

                        if (currentMerchant.entrySet().iterator().hasNext()) {
                            String merchantName = null;
                            List merchantList = new ArrayList();
                            if (currentMerchant.containsKey(StringDecoder.decodeString("", -12))) {

                                // Appending through StringBuilder turns a null value into the text
                                // "null" rather than leaving the name null.
                                merchantName = new StringBuilder().append(currentMerchant.get(StringDecoder.decodeString("", 10)))
                                        .toString();
                            }
                            if (currentMerchant.containsKey(StringDecoder.decodeString("", 21)))
                                merchantList = (List)currentMerchant.get(StringDecoder.decodeString("", 6));
                            // A missing key keeps the empty list, and a null value fails the null
                            // test, so in either case nothing is inserted for this merchant.
                            if (merchantList != null && !merchantList.isEmpty()) {

                                //db insertion
                                ContentValues[] values = null;
                                List cValList = new ArrayList();

                                for (Object obj : merchantList) {
                                    ContentValues cv = new ContentValues();
                                    // Each element must be a Map. Every row is built fresh and
                                    // carries the subscriber credentials and the merchant name
                                    // shared by the whole group.
                                    Map m = (Map)obj;
                                    cv.put(StringDecoder.decodeString("", -11), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
                                    cv.put(StringDecoder.decodeString("", 112), merchantName);
                                    // The group id defaults to the app resource value and is
                                    // replaced only when the map holds a non-null group entry.
                                    String groupId = context.getString(R.string.app_default_group_id);
                                    if (m.containsKey(StringDecoder.decodeString("", 3))
                                            && m.get(StringDecoder.decodeString("", 5))
                                            != null)
                                        groupId = m.get(StringDecoder.decodeString("", 5)).toString();
                                    cv.put(StringDecoder.decodeString("", 3), groupId);

                                    // The value stored here is also added to ids, so every row
                                    // inserted with it becomes a binding for the later delete.
                                    if (m.get(StringDecoder.decodeString("", 2773)) != null) {
                                        cv.put(StringDecoder.decodeString("", 6), m.get(StringDecoder.decodeString("", 37)).toString());
                                        ids.add(m.get(StringDecoder.decodeString("", -52)).toString());
                                    }
                                    if (m.containsKey(StringDecoder.decodeString("", 23))) {
                                        // The cast needs a Boolean, so a present key with a null
                                        // value fails when it is unboxed.
                                        boolean enabled = (Boolean) m.get(StringDecoder.decodeString("", -57));
                                        cv.put(StringDecoder.decodeString("", 80), enabled);
                                    }
                                    if (m.containsKey(StringDecoder.decodeString("", 17))) {
                                        cv.put(StringDecoder.decodeString("", 4), m.get(StringDecoder.decodeString("", 2079)).toString());
                                    }
                                    if (m.containsKey(StringDecoder.decodeString("", 102))) {
                                        cv.put(StringDecoder.decodeString("", 3), m.get(StringDecoder.decodeString("", 50)).toString());
                                    }

                                    // The same rule holds here: the value is cast and unboxed, so
                                    // it must be a non-null Boolean.
                                    if (m.containsKey(StringDecoder.decodeString("", 75)))
                                        cv.put(StringDecoder.decodeString("", 4), ((Boolean) m.get(StringDecoder.decodeString("", 18))).booleanValue());

                                    if(m.get(StringDecoder.decodeString("", 227))!= null)
                                        cv.put(StringDecoder.decodeString("", 1551), m.get(StringDecoder.decodeString("", 6)).toString());

                                    if(m.get(StringDecoder.decodeString("", 155)) != null)
                                        cv.put(StringDecoder.decodeString("", -41), m.get(StringDecoder.decodeString("", 74)).toString());

                                    if (m.get(StringDecoder.decodeString("", 59)) != null)
                                        cv.put(StringDecoder.decodeString("", 2021), m.get(StringDecoder.decodeString("", 195)).toString());

                                    if (m.get(StringDecoder.decodeString("", -67)) != null)
                                        cv.put(StringDecoder.decodeString("", 2183), m.get(StringDecoder.decodeString("", 142)).toString());

                                    if (m.get(StringDecoder.decodeString("", 4)) != null)
                                        cv.put(StringDecoder.decodeString("", 129), m.get(StringDecoder.decodeString("", 375)).toString());

                                    // The nested value is serialized to JSON text. If toJson
                                    // throws JSONException, json stays null and the column is
                                    // written as null.
                                    if(m.get(StringDecoder.decodeString("", 2867)) != null) {
                                        String json = null;
                                        try {
                                            json = OnDotAppUtils.toJson(m.get(StringDecoder.decodeString("", 585))).toString();
                                        } catch (JSONException e) {
                                            // ignore
                                        }
                                        cv.put(StringDecoder.decodeString("", 7), json);
                                    }

                                    if(m.get(StringDecoder.decodeString("", 182)) != null) {
                                        String json = null;
                                        try {
                                            json = OnDotAppUtils.toJson(m.get(StringDecoder.decodeString("", 90))).toString();
                                        } catch (JSONException e) {
                                            // ignore
                                        }
                                        cv.put(StringDecoder.decodeString("", 3), json);
                                    }

                                    // Stamps each row with the current time in epoch milliseconds,
                                    // read separately for each row as it is built.
                                    cv.put(StringDecoder.decodeString("", 1475), (new Date()).getTime());
                                    cValList.add(cv);
                                }

                                // toArray fills the presized array, so three maps give a three-row
                                // batch, and each merchant group is sent in one bulkInsert.
                                int vSize =cValList.size();
                                values = new ContentValues[vSize];
                                values = (ContentValues[])cValList.toArray(values);

                                context.getContentResolver().bulkInsert(MyMerchantProvider.CONTENT_URI, values);
                            }
                        }
                    }

                    // Only the row count of this query matters: the delete runs only when the
                    // provider returns at least one row.
                    Cursor c = context.getContentResolver().query(MyMerchantProvider.CONTENT_URI, new String[]{StringDecoder.decodeString("", -54)}, null, null, null);
                    if (c != null) {
                        if (c.getCount() > 0) {
                            StringBuilder s = new StringBuilder();
                            // The delete goes to a URI formed by appending a decoded suffix to the
                            // provider's base URI.
                            s.append(MyMerchantProvider.CONTENT_URI).append(StringDecoder.decodeString("", -101));
                            Uri uri = Uri.parse(s.toString());
                            // The ids collected across all merchant groups bind to the
                            // placeholders built below, in the order they were collected.
                            String[] array = new String[ids.size()];
                            array = (String[]) ids.toArray(array);

                            // selection with one placeholder per collected merchant id
                            String where = null;
                            // With no ids, the selection stays null and the empty array is passed,
                            // which leaves the scope of the delete to the provider.
                            if (array.length > 0) {
                                StringBuilder b = new StringBuilder();
                                b.append(StringDecoder.decodeString("", 5));
                                b.append(SqlPlaceholders.buildPlaceholders(array.length)).append("");
                                where = b.toString();
                            }

                            if (responseCode == 0 || responseCode == 4)
                                context.getContentResolver().delete(uri, where, array);
                        }
                        // The cursor is closed after the delete, and only when the query returned
                        // one.
                        c.close();
                    }
                }
            }
        }
    }

    /**
     * Only params[0] is used, so at least one Context is needed. If
     * MyMerchantListOperation.IOException is thrown, the base runSync is skipped and null is
     * returned.
     */
    @Override
    public String runSync(Context... params) {
        try {
            syncMerchants(params[0]);
            return super.runSync(params);
        } catch (MyMerchantListOperation.IOException e) {
        }
        return null;
    }

    /**
     * The dictionary becomes data, the response that syncMerchants parses; name and connector are
     * kept in the inherited fields.
     */
    public MerchantSyncTask(String name, Map<String,Object> dict, ApiResponseCallback connector) {
        super();
        this.name = name;
        this.connector = connector;
        this.data = dict;
    }

    @Override
    public Object doInBackground(Object[] params) {
        try {
            // The cast needs an array whose runtime type is Context[]; an Object[] that merely
            // holds Contexts would throw ClassCastException.
            return runSync((Context[]) params);
        } catch (MyMerchantListOperation.IOException e) {
            return null;
        }
    }
}
