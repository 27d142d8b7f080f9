/*
 * Turns a server response map into rows for local content providers. The constructor stores the
 * response, key and callback in inherited fields. executeSync, or doInBackground through it, then
 * calls syncTransactions, which reads a numeric state from the response and proceeds only when it
 * is 0 or 4. For each record it builds one transaction row and optional attachment, attribute,
 * enrichment and detail rows, collecting them in separate lists. After all records are processed,
 * each non-empty list is written with one ContentResolver.bulkInsert call, with the transaction
 * rows written last. queryTransactionIds supplies the ids already stored, which change how
 * matching rows are written.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.connector.ApiResponseCallback;
import com.beltera.mcs.database.AttachmentsProvider;
import com.beltera.mcs.database.EnrichmentDataProvider;
import com.beltera.mcs.database.TransactionAttributeProvider;
import com.beltera.mcs.database.TransactionDetailDataProvider;
import com.beltera.mcs.database.TransactionsProvider;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the inherited fields data, key and connector, which the constructor fills;
 * syncTransactions reads data and may replace key.
 */
public class TransactionDetailsOperation extends BaseOperation {

    /**
     * Runs the sync on the calling thread, then returns whatever the superclass executeSync gives.
     * Only the first Context is used, so an empty params array throws
     * ArrayIndexOutOfBoundsException before any work is done.
     */
    @Override
    public String executeSync(Context... params) {
        try {
            // The sync runs fully, including every bulk insert, before the superclass step runs.
            syncTransactions(params[0]);
            return super.executeSync(params);
        } catch (TransactionDetailsOperation$ParseException e) {
            return null;
        }
    }

    /**
     * Does nothing when data is null, when it has no state entry (state stays -1), or when the
     * state is neither 0 nor 4. Otherwise each non-null, non-empty record in the record list adds
     * one row to transactionValues, plus side rows to the other lists. Nothing is written while
     * the loop runs; the inserts at the end see every row as it stands after the loop, including
     * later changes made to rows already queued.
     */
    public void syncTransactions(Context context) {
        if(data != null) {
            int state = -1;
            if (data.containsKey(StringLookup.lookup(6, ""))) {
                Map<String, Object> stateMap = (Map<String, Object>) data.get(StringLookup.lookup(6, ""));
                // The state is read through toString and Integer.parseInt, so it may arrive as a
                // number or a string, for example 4 or "4". A non-numeric value makes parseInt
                // throw NumberFormatException, and a missing inner entry fails on the toString
                // call.
                state = Integer.parseInt(stateMap.get(StringLookup.lookup(-84, "")).toString());
                // Replaces the key given to the constructor with the parsed state, for example "0"
                // or "4". When the response has no state entry, the constructor's key is kept.
                key = "" + state;
            }
            if(state == 0 || state == 4){
                // The cast is unchecked, so a list element that is not a map only fails later,
                // when the for loop assigns it.
                List<Map<String, Object>> dataFields = (List<Map<String, Object>>) data.get(StringLookup.lookup(2365, ""));
                if(dataFields != null) {
                    List<ContentValues> transactionValues = new ArrayList<>();
                    List<ContentValues> attachmentValues = new ArrayList<>();
                    List<ContentValues> attributeValues = new ArrayList<>();
                    List<ContentValues> enrichmentValues = new ArrayList<>();
                    List<ContentValues> detailValues = new ArrayList<>();
                    // The user model is fetched once, and its credential string is stamped on
                    // every row of every list built below.
                    MCSUserModel userModel = MCSUserModel.getSharedInstance(context);
                    String uniqueMobileDeviceToken = userModel.getUniqueSubscriberCredentials();
                    // The stored ids are read once, before the loop, so rows queued in this same
                    // batch never count as already stored.
                    List<String> transactionIds = queryTransactionIds(context);
                    // When the preference holds a non-empty string, each record is also stored as
                    // JSON detail. The value is read only once, so it stays fixed for the whole
                    // batch.
                    SharedPreferences preferences = context.getSharedPreferences(
                            StringLookup.lookup(945, ""), Context.MODE_PRIVATE);
                    String savedDetail = preferences.getString(
                            StringLookup.lookup(3111, ""), "");
                    // Records are handled in list order. A duplicate record yields a second row in
                    // each list, because nothing here de-duplicates.
                    for (Map<String, Object> map : dataFields) {
                        // Skips null maps and empty maps; iterator().hasNext() is false only for
                        // an empty map.
                        if (map != null && map.entrySet().iterator().hasNext()) {
                            ContentValues values = new ContentValues();
                            String transactionId = null;
                            // transactionId stays null unless this entry is non-null. A null id
                            // leaves out the id column, the attribute rows and the enrichment row,
                            // and the detail row then stores a null id.
                            if (map.get(StringLookup.lookup(3, "")) != null) {
                                transactionId = map.get(StringLookup.lookup(53, "")).toString();
                            }
                            // Round-trips the record through Gson and org.json, so the detail row
                            // stores the record as JSON text. For example, a record with a single
                            // entry becomes a one-key JSON object string, stored next to
                            // transactionId and the credential.
                            if (!TextUtils.isEmpty(savedDetail)) {
                                try {
                                    // A JSONException here is logged, and only this record's
                                    // detail row is lost; the record's other rows are still built.
                                    String jsonRow = new Gson().toJson(map);
                                    JSONObject jsonObj = new JSONObject(jsonRow);
                                    detailValues.add(buildRecordValues(transactionId, uniqueMobileDeviceToken, jsonObj.toString()));
                                } catch (JSONException e) {
                                    AppLogger appLogger = new AppLogger();
                                    appLogger.logMessage(StringLookup.lookup(1575, ""),
                                        StringLookup.lookup(-29, "") + e.getMessage());
                                }
                            }
                            // The credential column is written first and unconditionally, so every
                            // transaction row has it even when no other field is present.
                            values.put(StringLookup.lookup(841, ""), uniqueMobileDeviceToken);
                            if (map.get(StringLookup.lookup(48, "")) != null) {
                                values.put(StringLookup.lookup(3, ""), map.get(StringLookup.lookup(156, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(1521, "")) != null) {
                                values.put(StringLookup.lookup(4, ""), map.get(StringLookup.lookup(4, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(60, "")) != null) {
                                values.put(StringLookup.lookup(31, ""), map.get(StringLookup.lookup(114, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(4, "")) != null) {
                                values.put(StringLookup.lookup(43, ""), map.get(StringLookup.lookup(-51, "")).toString());
                            }
                            String fieldValue;
                            // When this entry is present, the column is filled either from a
                            // second field after a string replacement, or directly from a third
                            // field. The choice depends on a case-insensitive comparison of the
                            // first field's text.
                            if (map.get(StringLookup.lookup(1209, "")) != null) {
                                fieldValue = map.get(StringLookup.lookup(90, "")).toString();
                                // equalsIgnoreCase treats values that differ only in letter case
                                // as the same, so either casing selects the replace branch.
                                if (fieldValue.equalsIgnoreCase(StringLookup.lookup(-32 - -18, ""))) {
                                    String rawValue = map.get(StringLookup.lookup(1593, "")).toString();
                                    String replacedValue = rawValue.replace(StringLookup.lookup(20 - 3, ""),
                                            StringLookup.lookup(76 + -32, ""));
                                    fieldValue = replacedValue;
                                } else {
                                    fieldValue = map.get(StringLookup.lookup(3, "")).toString();
                                }

                                values.put(StringLookup.lookup(3, ""), fieldValue);
                            }
                            if (map.get(StringLookup.lookup(1295, "")) != null) {
                                values.put(StringLookup.lookup(3, ""), map.get(StringLookup.lookup(24, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(23, "")) != null) {
                                values.put(StringLookup.lookup(118, ""), map.get(StringLookup.lookup(3, "")).toString());
                            }

                            // An empty or null id is never written, so the column keeps no value
                            // instead of holding an empty string.
                            if (!TextUtils.isEmpty(transactionId)) {
                                values.put(StringLookup.lookup(-26, ""), transactionId);
                            }
                            // Both containsKey and a non-null check are needed, because a key that
                            // is present with a null value must not reach toString.
                            if (map.containsKey(StringLookup.lookup(-30, "")) && map.get(StringLookup.lookup(-109, "")) != null) {
                                values.put(StringLookup.lookup(73, ""), map.get(StringLookup.lookup(69, "")).toString());
                            }

                            // The value is URL-encoded with the charset whose name is looked up
                            // here. An empty string is stored as it is.
                            if (map.get(StringLookup.lookup(3, "")) != null) {
                                String encodedValue = map.get(StringLookup.lookup(55, "")).toString();
                                if (encodedValue.length() > 0) {
                                    try {
                                        // Any encoding exception is swallowed, so on failure the
                                        // raw, unencoded text is stored in its place.
                                        encodedValue = URLEncoder.encode(encodedValue, StringLookup.lookup(44, ""));
                                    } catch (Exception e) {
                                    }

                                }
                                values.put(StringLookup.lookup(4, ""), encodedValue);
                            }
                            if (map.get(StringLookup.lookup(92, "")) != null) {
                                values.put(StringLookup.lookup(6, ""), map.get(StringLookup.lookup(2989, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(527, "")) != null) {
                                values.put(StringLookup.lookup(225, ""), map.get(StringLookup.lookup(4, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(245, "")) != null) {
                                values.put(StringLookup.lookup(58, ""), map.get(StringLookup.lookup(2, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(5, "")) != null) {
                                values.put(StringLookup.lookup(3, ""), map.get(StringLookup.lookup(54, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(150, "")) != null) {
                                values.put(StringLookup.lookup(92, ""), map.get(StringLookup.lookup(-65, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(4, "")) != null) {
                                values.put(StringLookup.lookup(-5, ""), map.get(StringLookup.lookup(3, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(66, "")) != null) {
                                values.put(StringLookup.lookup(4, ""), map.get(StringLookup.lookup(3, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(209, "")) != null) {
                                values.put(StringLookup.lookup(1829, ""), map.get(StringLookup.lookup(13, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(46, "")) != null) {
                                values.put(StringLookup.lookup(2223, ""), map.get(StringLookup.lookup(-21, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(6, "")) != null) {
                                values.put(StringLookup.lookup(47, ""), map.get(StringLookup.lookup(69, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(-59, "")) != null) {
                                values.put(StringLookup.lookup(2193, ""), map.get(StringLookup.lookup(6, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(146, "")) != null) {
                                values.put(StringLookup.lookup(19, ""), map.get(StringLookup.lookup(38, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(-55, "")) != null) {
                                values.put(StringLookup.lookup(925, ""), map.get(StringLookup.lookup(4, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(6, "")) != null) {
                                values.put(StringLookup.lookup(43, ""), map.get(StringLookup.lookup(649, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(199, "")) != null) {
                                values.put(StringLookup.lookup(1711, ""), map.get(StringLookup.lookup(3, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(5, "")) != null) {
                                values.put(StringLookup.lookup(177, ""), map.get(StringLookup.lookup(157, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(1855, "")) != null) {
                                values.put(StringLookup.lookup(147, ""), map.get(StringLookup.lookup(-70, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(-17, "")) != null) {
                                values.put(StringLookup.lookup(377, ""), map.get(StringLookup.lookup(4, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(5, "")) != null) {
                                values.put(StringLookup.lookup(2655, ""), map.get(StringLookup.lookup(171, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(-32, "")) != null) {
                                values.put(StringLookup.lookup(1581, ""), map.get(StringLookup.lookup(77, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(70, "")) != null) {
                                values.put(StringLookup.lookup(85, ""), map.get(StringLookup.lookup(5, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(5, "")) != null) {
                                values.put(StringLookup.lookup(3, ""), map.get(StringLookup.lookup(133, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(93, "")) != null) {
                                values.put(StringLookup.lookup(4, ""), map.get(StringLookup.lookup(-98, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(1681, "")) != null) {
                                values.put(StringLookup.lookup(32, ""), map.get(StringLookup.lookup(2379, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(867, "")) != null) {
                                values.put(StringLookup.lookup(84, ""), map.get(StringLookup.lookup(6, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(-43, "")) != null) {
                                values.put(StringLookup.lookup(141, ""), map.get(StringLookup.lookup(897, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(1643, "")) != null) {
                                values.put(StringLookup.lookup(57, ""), map.get(StringLookup.lookup(5, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(24, "")) != null) {
                                values.put(StringLookup.lookup(6, ""), map.get(StringLookup.lookup(-12, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(3599, "")) != null) {
                                values.put(StringLookup.lookup(943, ""), map.get(StringLookup.lookup(3, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(297, "")) != null) {
                                values.put(StringLookup.lookup(120, ""), map.get(StringLookup.lookup(-73, "")).toString());
                            }

                            // Rows already stored locally get this column cleared
                            if (transactionIds.contains(transactionId)) {
                                // Steps after this one that write a column with the same lookup
                                // arguments, such as the nested-map step below, run later, and
                                // ContentValues keeps only the last value put for a key.
                                values.put(StringLookup.lookup(6, ""), "");
                            }
                            // assetId stays empty unless the entry is present and non-null. The
                            // empty value is still passed to findAssetValue below.
                            String assetId = "";
                            if (map.containsKey(StringLookup.lookup(135, ""))) {
                                if (map.get(StringLookup.lookup(105, "")) != null) {
                                    assetId = map.get(StringLookup.lookup(-30, "")).toString();
                                    values.put(StringLookup.lookup(1045, ""), assetId);
                                }
                            }
                            // fieldValue is reused here. The value it held earlier has already
                            // been put into the row, and from here on it carries the asset lookup
                            // result used by hasMatchingFlag.
                            fieldValue = TransactionListOperation.findAssetValue(context, assetId,
                                    StringLookup.lookup(3, ""));
                            if (map.get(StringLookup.lookup(28, "")) != null) {
                                values.put(StringLookup.lookup(16, ""), map.get(StringLookup.lookup(12, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(-10, "")) != null) {
                                values.put(StringLookup.lookup(45, ""), map.get(StringLookup.lookup(305, "")).toString());
                            }
                            if (map.get(StringLookup.lookup(225, "")) != null) {
                                values.put(StringLookup.lookup(783, ""), map.get(StringLookup.lookup(-111, "")).toString());
                            }

                            if (map.containsKey(StringLookup.lookup(96, ""))) {
                                if (map.get(StringLookup.lookup(4, "")) != null) {
                                    values.put(StringLookup.lookup(55, ""), map.get(StringLookup.lookup(181, "")).toString());
                                }
                            }
                            if (map.containsKey(StringLookup.lookup(185, ""))) {
                                if (map.get(StringLookup.lookup(2365, "")) != null) {
                                    values.put(StringLookup.lookup(7, ""), map.get(StringLookup.lookup(1189, "")).toString());
                                }
                            }
                            if (map.containsKey(StringLookup.lookup(4, ""))) {
                                if (map.get(StringLookup.lookup(64, "")) != null) {
                                    values.put(StringLookup.lookup(333, ""), map.get(StringLookup.lookup(369, "")).toString());
                                }
                            }
                            if (map.containsKey(StringLookup.lookup(-4, ""))) {
                                if (map.get(StringLookup.lookup(72, "")) != null) {
                                    values.put(StringLookup.lookup(-55, ""), map.get(StringLookup.lookup(6, "")).toString());
                                }
                            }
                            if (map.containsKey(StringLookup.lookup(459, ""))) {
                                if (map.get(StringLookup.lookup(1197, "")) != null) {
                                    values.put(StringLookup.lookup(3843, ""), map.get(StringLookup.lookup(57, "")).toString());
                                }
                            }
                            if (map.containsKey(StringLookup.lookup(22, ""))) {
                                if (map.get(StringLookup.lookup(81, "")) != null) {
                                    values.put(StringLookup.lookup(124, ""), map.get(StringLookup.lookup(36, "")).toString());
                                }
                            }
                            if (map.containsKey(StringLookup.lookup(66, ""))) {
                                if (map.get(StringLookup.lookup(113, "")) != null) {
                                    values.put(StringLookup.lookup(403, ""), map.get(StringLookup.lookup(5, "")).toString());
                                }
                            }
                            if (map.containsKey(StringLookup.lookup(33, ""))) {
                                if (map.get(StringLookup.lookup(4, "")) != null) {
                                    values.put(StringLookup.lookup(5, ""), map.get(StringLookup.lookup(13, "")).toString());
                                }
                            }
                            if (map.containsKey(StringLookup.lookup(3, ""))) {
                                if (map.get(StringLookup.lookup(-13, "")) != null) {
                                    values.put(StringLookup.lookup(3, ""), map.get(StringLookup.lookup(127, "")).toString());
                                }
                            }
                            if (map.containsKey(StringLookup.lookup(539, ""))) {
                                if (map.get(StringLookup.lookup(481, "")) != null) {
                                    values.put(StringLookup.lookup(48, ""), map.get(StringLookup.lookup(225, "")).toString());
                                }
                            }

                            // Stamps the row with the current time in milliseconds since the
                            // epoch. Several earlier puts use the same lookup arguments; this put
                            // runs after them, so it replaces whatever they wrote if the names
                            // match.
                            values.put(StringLookup.lookup(3, ""), new Date().getTime());

                            // Attribute rows need both the nested list and a transaction id;
                            // without an id, the list in the record is ignored.
                            if (map.get(StringLookup.lookup(4, "")) != null){
                                if (transactionId != null) {
                                    attributeValues.addAll(buildAttachmentValues(
                                            map.get(StringLookup.lookup(3, "")), uniqueMobileDeviceToken, transactionId));
                                }
                            }

                            // Combines the asset lookup result with one record field, and stores
                            // the boolean as the text "true" or "false".
                            boolean hasMatchingFlag = TransactionListOperation.hasMatchingFlag(fieldValue,
                                    map.get(StringLookup.lookup(4, "")));
                            values.put(StringLookup.lookup(1219, ""), String.valueOf(hasMatchingFlag));

                            // The row is queued here, but it is still the same object. Puts made
                            // to values after this line, in the nested-map block, still appear in
                            // the insert.
                            transactionValues.add(values);
                            if (map.get(StringLookup.lookup(4, "")) != null) {
                                // Each element of the nested list becomes one row through
                                // buildValuesList; a null list adds nothing.
                                attachmentValues.addAll(buildValuesList(context,uniqueMobileDeviceToken,map.get(StringLookup.lookup(6, ""))));
                            }

                            // Enrichment rows need the key to be present, a non-null value and a
                            // non-null transaction id.
                            if (map.containsKey(StringLookup.lookup(26, ""))
                                    && map.get(StringLookup.lookup(1161, "")) != null
                                    && transactionId != null) {
                                Object enrichmentData = map.get(StringLookup.lookup(6, ""));
                                if (enrichmentData != null) {
                                    ContentValues enrichmentValue = EnrichmentDataOperation
                                        .createEnrichmentValues(context, uniqueMobileDeviceToken,
                                                transactionId, enrichmentData);
                                    // createEnrichmentValues can return null, and those results
                                    // are dropped, so enrichmentValues never holds a null.
                                    if (enrichmentValue != null) {
                                        enrichmentValues.add(enrichmentValue);
                                    }
                                }
                            }

                            // Values from the nested map still reach the row already queued above
                            if (map.containsKey(StringLookup.lookup(-97, ""))
                                    && map.get(StringLookup.lookup(767, ""))
                                    != null) {

                                // The cast fails with ClassCastException if the entry is not a
                                // map. Entries inside it are read only when present and non-null.
                                Map<String, Object> nestedMap = (Map<String, Object>)
                                    map.get(StringLookup.lookup(31, ""));
                                if (nestedMap.containsKey(StringLookup.lookup(41, ""))
                                        && nestedMap.get(StringLookup.lookup(48, ""))
                                        != null) {
                                    values.put(StringLookup.lookup(6, ""),
                                        nestedMap.get(StringLookup.lookup(-70, "")).toString());
                                }
                                if (nestedMap.containsKey(StringLookup.lookup(4, ""))
                                        && nestedMap.get(StringLookup.lookup(209, ""))
                                        != null) {
                                    values.put(StringLookup.lookup(-76, ""),
                                        nestedMap.get(StringLookup.lookup(199, "")).toString());
                                }
                                if (nestedMap.containsKey(StringLookup.lookup(3021, ""))
                                        && nestedMap.get(StringLookup.lookup(2385, ""))
                                        != null) {
                                    values.put(StringLookup.lookup(41, ""),
                                        nestedMap.get(StringLookup.lookup(5, "")).toString());
                                }
                                if (nestedMap.containsKey(StringLookup.lookup(175, ""))
                                        && nestedMap.get(StringLookup.lookup(6, ""))
                                        != null) {
                                    values.put(StringLookup.lookup(82, ""),
                                        nestedMap.get(StringLookup.lookup(126, "")).toString());
                                }
                                if (nestedMap.containsKey(StringLookup.lookup(51, ""))
                                        && nestedMap.get(StringLookup.lookup(1071, ""))
                                        != null) {
                                    values.put(StringLookup.lookup(621, ""),
                                        nestedMap.get(StringLookup.lookup(423, "")).toString());
                                }
                                if (nestedMap.containsKey(StringLookup.lookup(99, ""))
                                        && nestedMap.get(StringLookup.lookup(4, ""))
                                        != null) {
                                    values.put(StringLookup.lookup(52, ""),
                                        nestedMap.get(StringLookup.lookup(3, "")).toString());
                                }
                                if (nestedMap.containsKey(StringLookup.lookup(3, ""))
                                        && nestedMap.get(StringLookup.lookup(989, ""))
                                        != null) {
                                    values.put(StringLookup.lookup(71, ""),
                                        nestedMap.get(StringLookup.lookup(6, "")).toString());
                                }
                            }
                        }
                    }

                    // Attachment rows are written first. Each list is inserted only when
                    // non-empty, so an empty batch makes no provider call.
                    if (!attachmentValues.isEmpty()) {
                        ContentResolver resolver = context.getContentResolver();
                        ContentValues[] toInsert = new ContentValues[attachmentValues.size()];
                        resolver.bulkInsert(AttachmentsProvider.CONTENT_URI, attachmentValues.toArray(toInsert));
                    }
                    // Attribute rows, built by buildAttachmentValues, go to the transaction
                    // attribute provider in a single bulk call.
                    if(!attributeValues.isEmpty()){
                        ContentResolver attributeResolver = context.getContentResolver();
                        ContentValues[] toInsert = new ContentValues[attributeValues.size()];
                        attributeResolver.bulkInsert(
                            TransactionAttributeProvider.CONTENT_URI, attributeValues.toArray(toInsert));
                    }
                    // Enrichment rows go to a URI formed by appending one path segment to the
                    // provider's base URI.
                    if(!enrichmentValues.isEmpty()){
                        ContentResolver enrichmentResolver = context.getContentResolver();
                        ContentValues[] toInsert = new ContentValues[enrichmentValues.size()];
                        enrichmentResolver.bulkInsert(
                                EnrichmentDataProvider.CONTENT_URI.buildUpon().appendPath(StringLookup.lookup(5, "")).build(), enrichmentValues.toArray(toInsert));
                    }
                    // detailValues can only be non-empty when savedDetail was non-empty, so both
                    // conditions hold together or the insert is skipped.
                    if (!TextUtils.isEmpty(savedDetail) && !detailValues.isEmpty()) {
                        ContentResolver resolver2 = context.getContentResolver();
                        ContentValues[] toInsert2 = new ContentValues[detailValues.size()];
                        resolver2.bulkInsert(TransactionDetailDataProvider.CONTENT_URI.buildUpon()
                                .appendPath(StringLookup.lookup(117, "")).build(), detailValues.toArray(toInsert2));
                    }
                    // Transaction rows are inserted last, after every side table. By then they
                    // include all the columns added after queuing.
                    if (!transactionValues.isEmpty()) {
                        ContentResolver resolver = context.getContentResolver();
                        ContentValues[] toInsert = new ContentValues[transactionValues.size()];
                        resolver.bulkInsert(TransactionsProvider.TRANSACTIONS_URI, transactionValues.toArray(toInsert));
                    }
                }
            }
        }
    }

    /**
     * Builds one row per element of the given list, each carrying the credential and, when it is
     * non-null, the record id passed as detailRecord. A null or empty list returns an empty list.
     * The cast is unchecked, so an object of the wrong type only fails when the loop reads its
     * elements.
     */
    private List<ContentValues> buildAttachmentValues(Object object,
                                                      String uniqueMobileDeviceToken,
                                                      String detailRecord) {
        List<Map<String, Object>> attachments = (List<Map<String, Object>>) object;
        List<ContentValues> typeValues = new ArrayList<ContentValues>();
        if (attachments != null && !attachments.isEmpty()) {
            for (Map<String, Object> attachment : attachments) {
                ContentValues values = new ContentValues();
                values.put(StringLookup.lookup(5, ""), uniqueMobileDeviceToken);
                // The id column is left out rather than set to null when no id is given.
                if (detailRecord != null) {
                    values.put(StringLookup.lookup(3, ""), detailRecord);
                }
                // Each field is copied only when its entry is non-null, and is stored as its
                // toString form.
                if (attachment.get(StringLookup.lookup(1551, "")) != null) {
                    values.put(StringLookup.lookup(5, ""), attachment.get(StringLookup.lookup(21, "")).toString());
                }
                if (attachment.get(StringLookup.lookup(3, "")) != null) {
                    values.put(StringLookup.lookup(-57, ""), attachment.get(StringLookup.lookup(299, "")).toString());
                }
                typeValues.add(values);
            }
        }
        return typeValues;
    }

    /**
     * Maps each element of the nested list through buildTransactionValues, keeping list order. A
     * null or empty list gives an empty result, and whatever buildTransactionValues returns, null
     * included, is added to the result.
     */
    private List<ContentValues> buildValuesList(Context context,
                                                String uniqueMobileDeviceToken,
                                                Object attachments) {
        List<Map<String, Object>> attachmentList = (List<Map<String, Object>>) attachments;
        List<ContentValues> typeValues = new ArrayList<ContentValues>();
        if (attachmentList != null && !attachmentList.isEmpty()) {
            for (Map<String, Object> attachment : attachmentList) {
                // syncTransactions adds these rows to attachmentValues, so they end up in the
                // attachments provider.
                ContentValues values = buildTransactionValues(attachment, uniqueMobileDeviceToken, context);
                typeValues.add(values);
            }
        }
        return typeValues;
    }

    /**
     * Builds one attachment row: the credential, plus each field whose entry is non-null, copied
     * as text.
     */
    private ContentValues buildTransactionValues(Map<String, Object> attachment,
                                                 String uniqueMobileDeviceToken, Context context) {
        ContentValues values;
        try {
            values = new ContentValues();
            values.put(StringLookup.lookup(5, ""), uniqueMobileDeviceToken);

            if (attachment.get(StringLookup.lookup(1, "")) != null) {
                values.put(StringLookup.lookup(64, ""), attachment.get(StringLookup.lookup(3, "")).toString());
            }
            if (attachment.get(StringLookup.lookup(26, "")) != null) {
                values.put(StringLookup.lookup(30, ""), attachment.get(StringLookup.lookup(-8, ""))
                    .toString());
            }
            if (attachment.get(StringLookup.lookup(1, "")) != null) {
                values.put(StringLookup.lookup(201, ""), attachment.get(StringLookup.lookup(609, ""))
                    .toString());
            }
            if (attachment.get(StringLookup.lookup(975, "")) != null) {
                values.put(StringLookup.lookup(5, ""), attachment.get(StringLookup.lookup(5, ""))
                    .toString());
            }
            if (attachment.get(StringLookup.lookup(138, "")) != null) {
                values.put(StringLookup.lookup(203, ""), attachment.get(StringLookup.lookup(171, ""))
                    .toString());
            }
        } catch (TransactionDetailsOperation$ParseException ex) {
            // When the caught exception type is thrown, null is returned instead of a partially
            // filled row.
            values = null;
        }
        return values;
    }

    /**
     * Builds one detail row holding the record id, the credential and the record's JSON text. The
     * id may be null when the record carried none.
     */
    private ContentValues buildRecordValues(String transactionId,
                                            String uniqueMobileDeviceToken, String displayString) {
        ContentValues values = new ContentValues();
        values.put(StringLookup.lookup(777, ""), transactionId);
        values.put(StringLookup.lookup(21, ""), uniqueMobileDeviceToken);
        values.put(StringLookup.lookup(147, ""), displayString);
        return values;
    }

    /**
     * Only stores its arguments. Nothing is read or written until executeSync or doInBackground
     * runs, and syncTransactions may replace the key stored here.
     */
    public TransactionDetailsOperation(String key, Map<String, Object> data, ApiResponseCallback connector) {
        this.data = data;
        this.connector = connector;
        this.key = key;
    }

    /**
     * Queries one column from the transactions provider, using a selection with a single
     * empty-string argument, and returns the first column of every row in cursor order. A null
     * cursor gives an empty list. syncTransactions calls this before its loop to find records that
     * are already stored.
     */
    public static List<String> queryTransactionIds(Context context) {
        List<String> results = new ArrayList<String>();
        String[] columns = new String[1];
        columns[0] = StringDecoder.decode("", -54);
        String selection = StringDecoder.decode("", 1219);
        String[] selectionArgs = new String[1];
        selectionArgs[0] = "";
        ContentResolver resolver = context.getContentResolver();
        // No sort order is passed, so the order of the returned ids is whatever the provider
        // returns.
        Cursor cursor = resolver.query(TransactionsProvider.TRANSACTIONS_URI, columns, selection, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                results.add(cursor.getString(0));
            }
            // The cursor is closed after all rows are read, so the returned list does not depend
            // on it.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return results;
    }

    /**
     * Entry point for background execution; it forwards to executeSync and returns its String
     * result as an Object.
     */
    @Override
    public Object doInBackground(Object [] a) {
        try {
            // The array cast only succeeds if the array was created as a Context[]; an Object[]
            // holding Context values still throws ClassCastException here.
            return executeSync((Context[]) a);
        } catch (TransactionDetailsOperation$ParseException e) {
            return null;
        }
    }
}
