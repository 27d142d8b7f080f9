/*
 * Turns a parsed API response into rows of MerchantRecentTransactionsProvider and then hands over
 * to BaseOperation. The response must carry a status id of 0 or 4; its list of page maps is
 * walked, and each transaction in a page becomes one ContentValues row tagged with page data and
 * the subscriber. All rows of a page go in with a single bulkInsert. When the shared
 * TransactionsCurrentValue flag says no further page follows, rows that match the page token and
 * the group ids gathered in ViewConstants are deleted. Work starts in doInBackground, which calls
 * syncTransactions, which stores the rows before calling the base class.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.beltera.mcs.R;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.connector.ApiResponseCallback;
import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.database.MerchantRecentTransactionsProvider;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.TransactionsCurrentValue;
import com.beltera.mcs.utils.SqlPlaceholders;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Runs one sync step using the response, paging, connector and name fields set by the constructor.
 */
public class MerchantTransactionSyncOperation extends BaseOperation {

    /**
     * Stores the received transaction pages and removes stale rows once no further page follows
     */

    private void storeTransactions(Context context) {
        // These three are declared outside the page loop, so a later page that lacks a key keeps
        // the value an earlier page set.
        String apiPageToken = "";
        String pageNext = "";
        // Stays -1 when the response has no status entry, so nothing is stored or deleted.
        int apiId = -1;
        if (this.response != null && this.response.containsKey(StringLookup.decode(987, ""))) {
            // The value is parsed from its string form, so a non-numeric value throws
            // NumberFormatException; only ParseException is caught further up.
            apiId = Integer.parseInt(((Map<String, Object>) this.response.get(StringLookup.decode(-25, ""))).get(StringLookup.decode(74, "")).toString());
        }
        // Only status ids 0 and 4 lead to storing and cleanup; any other id leaves the database
        // untouched.
        if ((apiId == 0 || apiId == 4) && this.response != null) {
            List<Map<String,Object>> transactionList = ((List<Map<String,Object>>) this.response.get(StringLookup.decode(20, "")));
            if (transactionList != null) {
                // Declared outside the loop, so it carries over between pages and the last page
                // that sets it decides the status value written for later rows.
                boolean hasNext = false;
                for (Map<String, Object> transactions : transactionList) {
                    // Reset vars
                    Map<String, Object> paging;
                    // pageToken and totalCount are reset for each page; a missing count stays at
                    // -1.
                    String pageToken = null;
                    Integer totalCount = -1;
                    List<Map<String,Object>> transaction;
                    // Null entries in the page list are skipped.
                    if (transactions == null) {
                        continue;
                    }
                    else {
                        paging = (Map<String, Object>) transactions;
                    }
                    // Skips pages whose map has no entries.
                    if (!(paging.entrySet().iterator().hasNext() == true)) {
                        continue;
                    }
                    if (paging.containsKey(StringLookup.decode(6, ""))) {
                        pageToken = ""+ paging.get(StringLookup.decode(6, ""));
                    }
                    if (paging.containsKey(StringLookup.decode(18, ""))) {
                        apiPageToken = (String) paging.get(StringLookup.decode(901, ""));
                    }
                    if (paging.containsKey(StringLookup.decode(79, ""))) {
                        pageNext = (String) paging.get(StringLookup.decode(525, ""));
                    }
                    if (paging.containsKey(StringLookup.decode(351, ""))) {
                        hasNext = (Boolean)paging.get(StringLookup.decode(97, ""));
                    }
                    // The cast needs an Integer value; a count of any other type throws
                    // ClassCastException.
                    if (paging.containsKey(StringLookup.decode(-65, ""))) {
                        totalCount = (Integer)paging.get(StringLookup.decode(32, ""));
                    }
                    // Remember whether more pages follow
                    if (totalCount != null) {
                        // A count of 5 sets the shared flag to true, while 0 or the default -1
                        // sets it to false, so a page with no count marks the end of paging.
                        if (totalCount > 0) {
                            TransactionsCurrentValue.getSharedInstance().setHaveNext(true);
                        }
                        else {
                            TransactionsCurrentValue.getSharedInstance().setHaveNext(false);
                        }
                    }
                    // Starts as an empty list so that a page without transactions skips the
                    // insert; the value read from the page can still be null, which is why it is
                    // checked below.
                    transaction = new ArrayList<Map<String, Object>>();
                    if (paging.containsKey(StringLookup.decode(1377, ""))) {
                        transaction = ((List<Map<String,Object>>) paging.get(StringLookup.decode(144, "")));
                    }
                    if (transaction != null && !transaction.isEmpty()) {
                        // Store results in db
                        ArrayList<ContentValues> contentValuesList = new ArrayList<ContentValues>();
                        for (Map<String, Object> allTransactions : transaction) {
                            ContentValues vals = new ContentValues();
                            // Each row is tagged with the current subscriber's credentials, so
                            // rows of different users can be told apart.
                            vals.put(StringLookup.decode(2, ""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
                            vals.put(StringLookup.decode(-80, ""), pageToken);
                            vals.put(StringLookup.decode(22, ""), apiPageToken);
                            vals.put(StringLookup.decode(147, ""), pageNext);
                            // Default group id unless the transaction carries one
                            String merchantGatewayId = context.getString(R.string.app_default_group_id);
                            // The default group id from the app resources is replaced only when
                            // the key is present and its value is not null.
                            if ((allTransactions.containsKey(StringLookup.decode(-36, ""))) &&
                                    (allTransactions.get(StringLookup.decode(172, "")) != null)) {
                                merchantGatewayId = allTransactions.get(StringLookup.decode(16, "")).toString();
                            }
                            vals.put(StringLookup.decode(1083, ""), merchantGatewayId);
                            // Append variables
                            if (allTransactions.get(StringLookup.decode(1537, "")) != null) {
                                // Besides the column value, the id is added to the shared
                                // ViewConstants collection. This class only adds to that
                                // collection, so ids from earlier calls also take part in the
                                // delete below.
                                vals.put(StringLookup.decode(885, ""), allTransactions.get(StringLookup.decode(241, "")).toString());
                                // Remember id for the cleanup below
                                ViewConstants.getGroupIds().add(allTransactions.get(StringLookup.decode(1377, "")).toString());
                            }
                            if (allTransactions.get(StringLookup.decode(10, "")) != null) {
                                vals.put(StringLookup.decode(45, ""), allTransactions.get(StringLookup.decode(627, "")).toString());
                            }
                            if (allTransactions.get(StringLookup.decode(72, "")) != null) {
                                vals.put(StringLookup.decode(135, ""), allTransactions.get(StringLookup.decode(1617, "")).toString());
                            }
                            if (allTransactions.get(StringLookup.decode(163, "")) != null) {
                                vals.put(StringLookup.decode(175, ""), allTransactions.get(StringLookup.decode(285, "")).toString());
                            }
                            if (allTransactions.get(StringLookup.decode(551, "")) != null) {
                                vals.put(StringLookup.decode(-38, ""), allTransactions.get(StringLookup.decode(5, "")).toString());
                            }
                            if (allTransactions.get(StringLookup.decode(8, "")) != null) {
                                vals.put(StringLookup.decode(144, ""), allTransactions.get(StringLookup.decode(-40, "")).toString());
                            }
                            if (allTransactions.get(StringLookup.decode(105, "")) != null) {
                                vals.put(StringLookup.decode(-92, ""), allTransactions.get(StringLookup.decode(43, "")).toString());
                            }
                            if (allTransactions.get(StringLookup.decode(73, "")) != null) {
                                vals.put(StringLookup.decode(4, ""), allTransactions.get(StringLookup.decode(3233, "")).toString());
                            }
                            if (allTransactions.get(StringLookup.decode(79, "")) != null) {
                                vals.put(StringLookup.decode(1539, ""), allTransactions.get(StringLookup.decode(191, "")).toString());
                            }
                            if (allTransactions.get(StringLookup.decode(1215, "")) != null) {
                                vals.put(StringLookup.decode(40, ""), allTransactions.get(StringLookup.decode(43, "")).toString());
                            }
                            if (allTransactions.get(StringLookup.decode(161, "")) != null) {
                                vals.put(StringLookup.decode(21, ""), allTransactions.get(StringLookup.decode(168, "")).toString());
                            }
                            if (allTransactions.get(StringLookup.decode(-31, "")) != null) {
                                vals.put(StringLookup.decode(159, ""), allTransactions.get(StringLookup.decode(-42, "")).toString());
                            }
                            // These two columns come from the page map, not the transaction, so
                            // every row of a page gets the same values.
                            if (paging.containsKey(StringLookup.decode(6, "")) && (paging.get(StringLookup.decode(3, "")) != null)) {
                                vals.put(StringLookup.decode(-23, ""), paging.get(StringLookup.decode(3, "")).toString());
                            }
                            if (paging.containsKey(StringLookup.decode(133, "")) && (paging.get(StringLookup.decode(106, "")) != null)) {
                                vals.put(StringLookup.decode(174, ""), paging.get(StringLookup.decode(2, "")).toString());
                            }
                            // Update status variable
                            if (hasNext) {
                                // The status column holds 1 while more pages follow and 0
                                // otherwise, taken from the hasNext value at that point in the
                                // loop.
                                vals.put(StringLookup.decode(5, ""), 1);
                            }
                            else {
                                vals.put(StringLookup.decode(3363, ""), 0);
                            }
                            // Stamps each row with the current time in epoch milliseconds.
                            vals.put(StringLookup.decode(235, ""), new Date().getTime());
                            contentValuesList.add(vals);
                        }
                        int arrLen = contentValuesList.size();
                        // Sized exactly to the list, so toArray fills this array rather than
                        // making a new one.
                        ContentValues[] valuesArray = new ContentValues[arrLen];
                        // Insert all rows at once
                        context.getContentResolver().bulkInsert(MerchantRecentTransactionsProvider.CONTENT_URI, contentValuesList.toArray(valuesArray));
                    }
                }
                // Fall back to the page token of the request
                if (transactionList.isEmpty()) {
                    // Only when the response held no pages at all does the page token of the
                    // request replace the empty token.
                    if ((this.paging != null) && (this.paging.get(StringLookup.decode(85, "")) != null)) {
                        apiPageToken = (this.paging.get(StringLookup.decode(3, "")).toString());
                    }
                }
                // Cleanup runs only once the shared flag says no page follows. The flag lives in a
                // singleton, so if no page in this response set it, it keeps the value from an
                // earlier call.
                if (!(TransactionsCurrentValue.getSharedInstance().getHaveNext())) {
                    // Only the row count of this query is used, to check that rows exist for the
                    // token before any delete.
                    Cursor cursor = context.getContentResolver().query(MerchantRecentTransactionsProvider.CONTENT_URI, new String[]{StringLookup.decode(153, "")}, StringLookup.decode(5, ""), new String[]{apiPageToken}, null);
                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            // Builds the delete URI from the string form of the provider's content
                            // URI.
                            Uri deleteUri = Uri.parse((new StringBuilder()).append(MerchantRecentTransactionsProvider.CONTENT_URI).append("").toString());
                            String[] groupIds = new String[ViewConstants.getGroupIds().size()];
                            groupIds = ViewConstants.getGroupIds().toArray(groupIds);
                            if (apiId == 0 || apiId == 4) {
                                StringBuilder selection = null;
                                // With ids gathered, the selection combines the page token with
                                // one placeholder per id; for 3 ids, buildPlaceholders(3) makes
                                // the placeholders that the 3 groupIds values are bound to.
                                if (groupIds.length > 0) {
                                    selection = new StringBuilder()
                                            .append(StringLookup.decode(49, ""))
                                            .append(apiPageToken)
                                            .append(StringLookup.decode(1575, ""))
                                            .append(StringLookup.decode(38, ""));

                                    selection.append(StringLookup.decode(585, "")).append(SqlPlaceholders.buildPlaceholders(groupIds.length));
                                    selection.append("");
                                }
                                // With no gathered ids the selection stays null and an empty
                                // argument array is passed, leaving the provider to decide which
                                // rows a null selection deletes.
                                context.getContentResolver().delete(deleteUri, selection != null ? selection.toString() : null, groupIds);
                            }
                        }
                        // The cursor is closed whether or not rows matched.
                        cursor.close();
                    }
                }
            }
        }
    }
    /**
     * Constructor for merchant trans list operation
     * @param opName operation name
     * @param pageNext paging data of the request
     * @param response parsed API response
     * @param oppCon connector of the call
     */
    public MerchantTransactionSyncOperation(String opName, Map<String, Object> pageNext, Map<String, Object> response, ApiResponseCallback oppCon) {
        // The request paging data passed as pageNext is kept as paging and later gives the
        // fallback page token.
        this.response = response;
        this.paging = pageNext;
        this.connector = oppCon;
        this.name = opName;
    }

    /**
     * Needs params to be a Context array, since the cast throws ClassCastException for any other
     * array. Returns what syncTransactions returns, or null on ParseException.
     */
    @Override
    public Object doInBackground(Object... params) {
        try {
            return this.syncTransactions((Context[])params);
        } catch (MerchantTransactionListOperation.ParseException e) {
            return null;
        }
    }

    /**
     * Stores the rows first and only then calls the base class. A ParseException from either step
     * is swallowed and null is returned.
     */
    @Override
    public String syncTransactions(Context... params) {
        try {
            // Only the first context is used, and an empty array throws
            // ArrayIndexOutOfBoundsException.
            Context context = (Context) params[0];
            storeTransactions(context);
            return super.syncTransactions(params);
        } catch (MerchantTransactionListOperation.ParseException e) {

        }
        // Reached only after a ParseException, since the try block returns the base class result.
        return null;
    }
}
