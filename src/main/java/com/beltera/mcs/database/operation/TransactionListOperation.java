/*
 * Turns a transaction-list API response, held in the inherited parameters map, into rows for the
 * transactions, transaction-attribute and enrichment content providers. It can then show a result
 * screen and purge stored rows. execute runs syncTransactions on the first context before
 * delegating to BaseOperation, and doInBackground routes through execute. syncTransactions goes on
 * only for response codes 0 or 4. It builds one ContentValues per non-empty transaction map,
 * gathers attribute and enrichment rows beside it, and bulk-inserts each list once after the loop.
 * State is shared through the TransactionsCurrentValue singleton (returned count, paging, search
 * and filter flags) and ViewConstants id lists, which the final cleanup step reads back.
 */
package com.beltera.mcs.database.operation;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.api.connector.ApiResponseCallback;
import com.beltera.mcs.assets.AssetsManager;
import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.controller.ActionDispatchController;
import com.beltera.mcs.database.EnrichmentDataProvider;
import com.beltera.mcs.database.TransactionAttributeProvider;
import com.beltera.mcs.database.TransactionsProvider;
import com.beltera.mcs.http.SessionCookieManager;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.TransactionsCurrentValue;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.SqlPlaceholders;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.fragment.CardDetailFragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Each instance is bound to one endpoint and one parsed response; the response lives in the
 * inherited parameters field that syncTransactions walks.
 */
public class TransactionListOperation extends BaseOperation {

    /**
     * Used in the shown code only to record exceptions thrown by the two provider deletes in the
     * cleanup step, so a failed delete is logged rather than propagated.
     */
    private AppLogger logger = new AppLogger();

    /**
     * Stores the endpoint, response map and callback in fields inherited from BaseOperation. The
     * parameters map may be null, in which case syncTransactions does nothing beyond resetting the
     * returned count.
     */
    public TransactionListOperation(String endpoint, Map<String, Object> parameters, ApiResponseCallback apiConnector) {
        this.parameters = parameters;
        this.connector = apiConnector;
        this.endpoint = endpoint;
    }

    /**
     * The sync finishes before BaseOperation.execute starts. Only the first context is used, so
     * the array must hold at least one element; an empty array throws
     * ArrayIndexOutOfBoundsException, which is not the exception type caught here. Returns null
     * when TransactionListOperation$Exception escapes either call.
     */
    @SuppressWarnings("unchecked")
    @Override
    public String execute(Context... contextArray) {

        try {
            syncTransactions(contextArray[0]);
            return super.execute(contextArray);
        } catch (TransactionListOperation$Exception e) {
            return null;
        }
    }

    /**
     * The cast to Context[] succeeds only when the array's runtime type is Context[] or a subtype.
     * An Object[] that merely holds contexts throws ClassCastException before execute runs.
     */
    @Override
    public Object doInBackground(Object[] objectArray) {

        try {
            return execute((Context[])objectArray);
        } catch (TransactionListOperation$Exception e) {
            return null;
        }
    }

    /**
     * Does all the database work for one response page. It resets the shared count, reads the
     * status code, maps each transaction to a row, and inserts rows for three providers. It may
     * post a result screen and, on the last unfiltered page, deletes stored rows matched against
     * the collected ids. Any step not reached leaves earlier inserts in place, since nothing here
     * is wrapped in a transaction.
     */
    @SuppressWarnings("unchecked")
    public void syncTransactions(Context context) {

        // Reset the number of transactions returned.
        TransactionsCurrentValue.getSharedInstance().setNoOfTransactionReturned(-1);

        // Starts at -1, which is outside the accepted codes 0 and 4, so a response without the
        // header entry stores nothing.
        int responseCode = -1;

        // With no parameters the method ends right after the reset, leaving the returned count at
        // -1.
        if (this.parameters != null) {

            if (this.parameters.containsKey(com.beltera.mcs.StringDecoder.decode("", -25))) {

                // The header entry is cast unchecked to a map; a value of another type throws
                // ClassCastException here.
                Map<String, Object> responseHeadersMap = Integer.parseInt("") != 0 ? null : (Map<String, Object>)this.parameters.get(
                    com.beltera.mcs.StringDecoder.decode("", 36)
                );
                // The status is taken as the entry's toString and parsed. For example, a header
                // value of "4" gives responseCode 4 and the sync proceeds, while "2" skips
                // everything after the reset. A non-numeric value throws NumberFormatException out
                // of this method.
                responseCode = Integer.parseInt(responseHeadersMap.get(com.beltera.mcs.StringDecoder.decode("", 183)).toString());
            }

            // Read before the status check and used twice later: when true it allows the result
            // screen, and when false it allows the enrichment purge.
            PreferenceListStore preferenceListStore = PreferenceListStore.getInstance(context);
            boolean featureSupported  = preferenceListStore.isFeatureSupported(
                com.beltera.mcs.StringDecoder.decode("", 117)
            );

            // Codes 0 and 4 are the only ones accepted; any other code, including the default -1,
            // leaves the database untouched.
            if (responseCode == 0 || responseCode == 4) {

                // Unchecked cast of the transaction list. When it is null the returned count stays
                // at -1 and nothing else runs.
                List<Map<String, Object>> responseMapList = (List<Map<String, Object>>)this.parameters.get(
                    com.beltera.mcs.StringDecoder.decode("", 3)
                );

                if (responseMapList != null) {

                    // The count is the raw list size, including null or empty entries that the
                    // loop later skips. A list of three maps, one of them empty, sets the count to
                    // 3 but yields only two rows.
                    TransactionsCurrentValue.getSharedInstance().setNoOfTransactionReturned(
                        responseMapList.size()
                    );

                    // Attribute and enrichment rows are gathered across the whole loop so that
                    // each provider gets a single bulkInsert after it.
                    List<ContentValues> attributeValuesList = new ArrayList<ContentValues>();
                    List<ContentValues> enrichmentValuesList = new ArrayList<ContentValues>();

                    // haveNext is only updated when the response carries the entry. Otherwise the
                    // singleton keeps its value from an earlier call, and that value decides
                    // whether the cleanup step at the end runs.
                    if (this.parameters.get(
                        com.beltera.mcs.StringDecoder.decode("", 129)
                    ) != null) {
                        TransactionsCurrentValue.getSharedInstance().setHaveNext(
                            Boolean.parseBoolean(this.parameters.get(com.beltera.mcs.StringDecoder.decode("", 1323)).toString())
                        );
                    }

                    // valuesList holds the transaction rows; validateIdsList and
                    // mismatchTransactionIdList collect ids from this page for the result-screen
                    // bundle.
                    List<ContentValues> valuesList = new ArrayList<ContentValues>();
                    List<String> validateIdsList = new ArrayList<String>();
                    List<String> mismatchTransactionIdList = new ArrayList<String>();

                    // Ids already stored locally are fetched once, before the loop, and are used
                    // to mark transactions from this page that are already known.
                    List<String> transactionIdList = TransactionDetailsOperation.queryTransactionIds(context);

                    // Each map is converted on its own; nothing from one transaction carries over
                    // to the next except the accumulating lists.
                    for (Map<String, Object> responseMap : responseMapList) {

                        // Null or empty maps produce no row, though they were already included in
                        // the returned count.
                        if (responseMap != null && !responseMap.isEmpty()) {

                            // Every row starts with the current subscriber credentials from
                            // MCSUserModel, so the row is tied to that user's data.
                            ContentValues contentValues = new ContentValues();

                            contentValues.put(
                                com.beltera.mcs.StringDecoder.decode("", 8),
                                MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials()
                            );

                            // Each block below follows one pattern: when the response field is
                            // non-null, its toString is put under a column key; an absent or null
                            // field leaves that column unset in this row.
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 975)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 4), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 114)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 9)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 3009), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 1073)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", -77)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 399), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 2)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 5)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 207), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 3)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 82)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 429), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 3)).toString());
                            }

                            // The stored value depends on a type field. When it matches a constant
                            // (ignoring case), every occurrence of one substring in another field
                            // is replaced by a second substring. Otherwise the field is stored as
                            // it came.
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 48)) != null) {

                                Object responseTypeObj = responseMap.get(com.beltera.mcs.StringDecoder.decode("", 4));
                                String value;

                                if (responseTypeObj.toString().equalsIgnoreCase(com.beltera.mcs.StringDecoder.decode("", 169))) {
                                    value = responseMap.get(
                                            com.beltera.mcs.StringDecoder.decode("", 115)
                                        ).toString()
                                        .replace(com.beltera.mcs.StringDecoder.decode("", 3), com.beltera.mcs.StringDecoder.decode("", 31));
                                } else {
                                    value = responseMap.get(
                                            com.beltera.mcs.StringDecoder.decode("", 975)
                                        ).toString();
                                }

                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 155), value);
                            }

                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 22)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 2891), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 77)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 567)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 109), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 4)).toString());
                            }

                            // The id is also appended to the shared
                            // ViewConstants.getTransactionIdsToDelete list, which the cleanup step
                            // turns into selection arguments. It is appended to validateIdsList as
                            // well, for the result bundle.
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 3)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 6), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 5)).toString());
                                ViewConstants.getTransactionIdsToDelete().add(
                                    responseMap.get(com.beltera.mcs.StringDecoder.decode("", -88)).toString()
                                );
                                validateIdsList.add(
                                    responseMap.get(com.beltera.mcs.StringDecoder.decode("", 53)).toString()
                                );
                            }

                            // This field needs both the key present and a non-null value before it
                            // is copied.
                            if (responseMap.containsKey(com.beltera.mcs.StringDecoder.decode("", 165))
                                && responseMap.get(com.beltera.mcs.StringDecoder.decode("", 83)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 52), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 1425)).toString());
                            }

                            // Non-empty values are URL-encoded before storage, using the charset
                            // name passed as the second argument.
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 369)) != null) {

                                String value = responseMap.get(
                                    com.beltera.mcs.StringDecoder.decode("", 6)
                                ).toString();

                                // An empty value skips encoding and is stored as the empty string.
                                if (value.length() > 0) {
                                    try {
                                        // If encoding throws, for example on an unsupported
                                        // charset name, the exception is swallowed and the raw
                                        // value is stored.
                                        value = URLEncoder.encode(value, com.beltera.mcs.StringDecoder.decode("", 867));
                                    } catch (Exception e) {}
                                }

                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 4), value);
                            }

                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 3009)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 1645), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 85)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 110)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 39), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 465)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 92)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", -46), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 4)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 44)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 2193), responseMap.get(com.beltera.mcs.StringDecoder.decode("", -87)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 1247)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 65), responseMap.get(com.beltera.mcs.StringDecoder.decode("", -29)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", -70)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 111), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 231)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 22)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", -11), responseMap.get(com.beltera.mcs.StringDecoder.decode("", -42)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 39)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 78), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 183)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 4)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 101), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 969)).toString());
                            }

                            // Transactions carrying this field are also listed in
                            // mismatchTransactionIdList, which the result screen receives
                            // alongside validateIdsList.
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 23)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 64), responseMap.get(com.beltera.mcs.StringDecoder.decode("", -10)).toString());
                                mismatchTransactionIdList.add(
                                    responseMap.get(com.beltera.mcs.StringDecoder.decode("", 115)).toString()
                                );
                            }

                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 3)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 15), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 150)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 697)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 5), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 30)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", -26)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 19), responseMap.get(com.beltera.mcs.StringDecoder.decode("", -51)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 207)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 163), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 62)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 5)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 5), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 7)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 369)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 60), responseMap.get(com.beltera.mcs.StringDecoder.decode("", -12)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 204)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 1519), responseMap.get(com.beltera.mcs.StringDecoder.decode("", -40)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 6)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 116), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 697)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", -21)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 29), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 35)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 6)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 30), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 875)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 81)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 139), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 185)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 1113)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 7), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 6)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 3)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", -18), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 4)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 561)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 104), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 93)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 6)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 1175), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 3021)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 163)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 97), responseMap.get(com.beltera.mcs.StringDecoder.decode("", -8)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 713)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 106), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 206)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 555)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 79), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 6)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 5)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 116), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 18)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 45)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 108), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 50)).toString());
                            }

                            // Each transaction map must carry this id field, because it is read
                            // without a null check. When the id is already stored locally, one
                            // column is set to the empty string for this row.
                            if (transactionIdList.contains(responseMap.get(
                                    com.beltera.mcs.StringDecoder.decode("", 1071)
                            ).toString())) {
                                contentValues.put(
                                    com.beltera.mcs.StringDecoder.decode("", 5),
                                    ""
                                );
                            }

                            // Group id defaults to the app's resource value and is replaced by the
                            // response's group field when that field is present and non-null.
                            String isAclEnabled = context.getString(R.string.app_default_group_id);

                            if (responseMap.containsKey(com.beltera.mcs.StringDecoder.decode("", 50)) && responseMap.get(com.beltera.mcs.StringDecoder.decode("", 5)) != null) {
                                isAclEnabled = responseMap.get(com.beltera.mcs.StringDecoder.decode("", 38)).toString();
                            }

                            // Looks up, within the chosen group's assets, the value of one named
                            // asset. The result is null when the group or asset is missing, and
                            // hasMatchingFlag then returns false.
                            String ruleId = findAssetValue(
                                context,
                                isAclEnabled,
                                com.beltera.mcs.StringDecoder.decode("", 9)
                            );

                            if (Integer.parseInt("") != 0) {
                                ruleId = null;
                            } else {
                                // The group id used for the lookup is stored on the row, whether
                                // it came from the response or from the resource default.
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 3), isAclEnabled);
                            }

                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 245)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 4), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 34)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", -49)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 5), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 52)).toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", -40)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 6), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 1113)).toString());
                            }
                            if (responseMap.containsKey(com.beltera.mcs.StringDecoder.decode("", 475))
                                && responseMap.get(com.beltera.mcs.StringDecoder.decode("", 35)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 5), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 145)).toString());
                            }
                            if (responseMap.containsKey(com.beltera.mcs.StringDecoder.decode("", 6))
                                && responseMap.get(com.beltera.mcs.StringDecoder.decode("", 3)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 3355), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 140)).toString());
                            }
                            if (responseMap.containsKey(com.beltera.mcs.StringDecoder.decode("", 137))
                                && responseMap.get(com.beltera.mcs.StringDecoder.decode("", 39)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 49), responseMap.get(com.beltera.mcs.StringDecoder.decode("", -2)).toString());
                            }
                            if (responseMap.containsKey(com.beltera.mcs.StringDecoder.decode("", 118))
                                && responseMap.get(com.beltera.mcs.StringDecoder.decode("", 63)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", -10), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 703)).toString());
                            }
                            if (responseMap.containsKey(com.beltera.mcs.StringDecoder.decode("", 91))
                                && responseMap.get(com.beltera.mcs.StringDecoder.decode("", 4)) != null) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 301), responseMap.get(com.beltera.mcs.StringDecoder.decode("", 1739)).toString());
                            }

                            // Same copy pattern; Objects.requireNonNull throws
                            // NullPointerException if the value read for storage is null, instead
                            // of letting toString fail.
                            if (responseMap.containsKey(com.beltera.mcs.StringDecoder.decode("", -30))
                                && responseMap.get(com.beltera.mcs.StringDecoder.decode("", 13)) != null) {
                                String key = com.beltera.mcs.StringDecoder.decode("", 1075);
                                Object value = responseMap.get(com.beltera.mcs.StringDecoder.decode("", 72));
                                Objects.requireNonNull(value);
                                contentValues.put(key, value.toString());
                            }
                            if (responseMap.containsKey(com.beltera.mcs.StringDecoder.decode("", 18))
                                && responseMap.get(com.beltera.mcs.StringDecoder.decode("", 6)) != null) {
                                String key = com.beltera.mcs.StringDecoder.decode("", 105);
                                Object value = responseMap.get(com.beltera.mcs.StringDecoder.decode("", 63));
                                Objects.requireNonNull(value);
                                contentValues.put(key, value.toString());
                            }
                            if (responseMap.containsKey(com.beltera.mcs.StringDecoder.decode("", 6))
                                && responseMap.get(com.beltera.mcs.StringDecoder.decode("", 5)) != null) {
                                String key = com.beltera.mcs.StringDecoder.decode("", -89);
                                Object value = responseMap.get(com.beltera.mcs.StringDecoder.decode("", 1131));
                                Objects.requireNonNull(value);
                                contentValues.put(key, value.toString());
                            }
                            if (responseMap.containsKey(com.beltera.mcs.StringDecoder.decode("", 95))
                                && responseMap.get(com.beltera.mcs.StringDecoder.decode("", 4)) != null) {
                                String key = com.beltera.mcs.StringDecoder.decode("", 77);
                                Object value = responseMap.get(com.beltera.mcs.StringDecoder.decode("", 44));
                                Objects.requireNonNull(value);
                                contentValues.put(key, value.toString());
                            }
                            if (responseMap.containsKey(com.beltera.mcs.StringDecoder.decode("", -85))
                                && responseMap.get(com.beltera.mcs.StringDecoder.decode("", 3)) != null) {
                                String key = com.beltera.mcs.StringDecoder.decode("", -42);
                                Object value = responseMap.get(com.beltera.mcs.StringDecoder.decode("", 180));
                                Objects.requireNonNull(value);
                                contentValues.put(key, value.toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 5)) != null) {
                                String key = com.beltera.mcs.StringDecoder.decode("", 6);
                                Object value = responseMap.get(com.beltera.mcs.StringDecoder.decode("", 137));
                                Objects.requireNonNull(value);
                                contentValues.put(key, value.toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 97)) != null) {
                                String key = com.beltera.mcs.StringDecoder.decode("", 715);
                                Object value = responseMap.get(com.beltera.mcs.StringDecoder.decode("", 5));
                                Objects.requireNonNull(value);
                                contentValues.put(key, value.toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 3213)) != null) {
                                String key = com.beltera.mcs.StringDecoder.decode("", 6);
                                Object value = responseMap.get(com.beltera.mcs.StringDecoder.decode("", 125));
                                Objects.requireNonNull(value);
                                contentValues.put(key, value.toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 875)) != null) {
                                String key = com.beltera.mcs.StringDecoder.decode("", -17);
                                Object value = responseMap.get(com.beltera.mcs.StringDecoder.decode("", -14));
                                Objects.requireNonNull(value);
                                contentValues.put(key, value.toString());
                            }
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 158)) != null) {
                                String key = com.beltera.mcs.StringDecoder.decode("", 5);
                                Object value = responseMap.get(com.beltera.mcs.StringDecoder.decode("", 4));
                                Objects.requireNonNull(value);
                                contentValues.put(key, value.toString());
                            }

                            // Each row is stamped with the sync time in milliseconds since the
                            // epoch. Rows of one page get close but not necessarily identical
                            // values, because the clock is read once per row.
                            contentValues.put(com.beltera.mcs.StringDecoder.decode("", -5), System.currentTimeMillis());

                            // During a search, ids of returned transactions are added to the
                            // shared ViewConstants search-result list; outside search mode that
                            // list is left alone.
                            if (TransactionsCurrentValue.getSharedInstance().isSearching() &&
                                responseMap.get(com.beltera.mcs.StringDecoder.decode("", 162)) != null) {
                                ViewConstants.getSearchResultIds().add(
                                    responseMap.get(com.beltera.mcs.StringDecoder.decode("", 6)).toString()
                                );
                            }

                            // Attribute rows are built only when both the attribute list and the
                            // id field are non-null, and each attribute row carries that
                            // transaction id.
                            if (responseMap.get(com.beltera.mcs.StringDecoder.decode("", 9)) != null &&
                                responseMap.get(com.beltera.mcs.StringDecoder.decode("", 1333)) != null) {
                                attributeValuesList.addAll(
                                    buildAttributeValues(
                                        context,
                                        responseMap.get(com.beltera.mcs.StringDecoder.decode("", 2379)),
                                        responseMap.get(com.beltera.mcs.StringDecoder.decode("", 539))
                                    )
                                );
                            }

                            // Looks for the entry whose type matches ruleId in this transaction's
                            // flag list. The row stores the answer as the string "true" or
                            // "false", so a null ruleId or no matching entry stores "false".
                            boolean haveMatch = hasMatchingFlag(
                                ruleId,
                                responseMap.get(com.beltera.mcs.StringDecoder.decode("", 663))
                            );

                            if (Integer.parseInt("") == 0) {
                                contentValues.put(com.beltera.mcs.StringDecoder.decode("", 3), String.valueOf(haveMatch));
                            }

                            // The transaction row is queued before enrichment is handled, so it is
                            // inserted whether or not enrichment data follows.
                            valuesList.add(contentValues);

                            // Enrichment needs the key present and two fields non-null: one
                            // supplies the enrichment id and one the data.
                            if (responseMap.containsKey(com.beltera.mcs.StringDecoder.decode("", 101))
                                && responseMap.get(com.beltera.mcs.StringDecoder.decode("", 132)) != null
                                && responseMap.get(com.beltera.mcs.StringDecoder.decode("", 111)) != null) {

                                MCSUserModel userModel = MCSUserModel.getSharedInstance(context);
                                String subscriberCredentials = null;
                                Object enrichmentIdObj = null;

                                if (Integer.parseInt("") == 0) {
                                    subscriberCredentials = userModel.getUniqueSubscriberCredentials();
                                    enrichmentIdObj = responseMap.get(com.beltera.mcs.StringDecoder.decode("", -48));
                                }

                                // The enrichment id is stored as a string together with the
                                // subscriber credentials read just above.
                                String enrichmentId = enrichmentIdObj.toString();
                                Object enrichmentData = responseMap.get(com.beltera.mcs.StringDecoder.decode("", 94));

                                // createEnrichmentValues may return null, and such results are
                                // dropped rather than queued.
                                if (enrichmentData != null) {
                                    ContentValues enrichmentValues = EnrichmentDataOperation.createEnrichmentValues(
                                        context,
                                        subscriberCredentials,
                                        enrichmentId,
                                        enrichmentData
                                    );
                                    if (enrichmentValues != null) {
                                        enrichmentValuesList.add(enrichmentValues);
                                    }
                                }
                            }
                        }
                    }

                    // The transactions provider is only called when at least one row was built.
                    if (!valuesList.isEmpty()) {

                        int size  = valuesList.size();
                        ContentValues[] contentValuesArray = null;
                        if (Integer.parseInt("") == 0) {
                            contentValuesArray = new ContentValues[size];
                        }
                        if (Integer.parseInt("") == 0) {
                            // toArray copies into the array sized exactly to the list and returns
                            // that same array, which becomes the bulkInsert argument.
                            context.getContentResolver().bulkInsert(
                                TransactionsProvider.CONTENT_URI,
                                valuesList.toArray(contentValuesArray)
                            );
                        }
                        // The result screen is shown only when the feature flag is on and the
                        // stored session id is not empty, and only after the rows were inserted
                        // above.
                        if (featureSupported && !SessionCookieManager.getSessionId(context).equalsIgnoreCase("")) {

                            Map<String, Object> bundleMap = new HashMap<String, Object>();
                            if (Integer.parseInt("") == 0) {
                                // The bundle passes the ids from this page only, since both lists
                                // are created fresh for each call.
                                bundleMap.put(com.beltera.mcs.StringDecoder.decode("", 81), validateIdsList);
                            }

                            if (Integer.parseInt("") == 0) {
                                bundleMap.put(com.beltera.mcs.StringDecoder.decode("", 1197), mismatchTransactionIdList);
                            }

                            int[] flags = null;
                            if (Integer.parseInt("") == 0) {
                                flags = new int[2];
                            }

                            // Positions 2 and 1 are combined through OnDotApiUtils.sumPowersOfTwo
                            // into one int; flagValue keeps 1 if that call is not reached.
                            flags[0] = 2;
                            flags[1] = 1;

                            int flagValue = 1;

                            if (Integer.parseInt("") == 0) {
                                flagValue = OnDotApiUtils.sumPowersOfTwo(flags);
                            }

                            if (Integer.parseInt("") == 0) {
                                bundleMap.put(com.beltera.mcs.StringDecoder.decode("", 64), flagValue);
                            }

                            if (Integer.parseInt("") == 0) {
                                bundleMap.put(
                                    com.beltera.mcs.StringDecoder.decode("", 141),
                                    com.beltera.mcs.StringDecoder.decode("", 1887)
                                );
                            }

                            Activity activity = null;

                            if (Integer.parseInt("") == 0) {
                                // The context must be an Activity here, or the cast throws
                                // ClassCastException before anything is posted.
                                activity = (Activity)context;
                            }
                            // The lambda needs an effectively final reference to the bundle.
                            final Map<String, Object> finalBundleMap = bundleMap;

                            // runOnUiThread runs the lambda at once when already on the main
                            // thread, and otherwise queues it. In the queued case syncTransactions
                            // continues to the next inserts before the screen is shown.
                            activity.runOnUiThread(
                                () -> {
                                    showResultScreen(context, finalBundleMap);
                                }
                            );
                        }
                    }

                    // Attribute rows from every transaction go in one bulkInsert to the attribute
                    // provider.
                    if (!attributeValuesList.isEmpty()) {

                        int i = attributeValuesList.size();
                        ContentValues[] contentValuesArray = null;

                        if (Integer.parseInt("") == 0) {
                            contentValuesArray = new ContentValues[i];
                        }

                        if (Integer.parseInt("") == 0) {
                            context.getContentResolver().bulkInsert(
                                    TransactionAttributeProvider.CONTENT_URI,
                                    attributeValuesList.toArray(contentValuesArray)
                            );
                        }
                    }

                    // Enrichment rows are inserted through the provider URI with one extra path
                    // segment appended.
                    if (!enrichmentValuesList.isEmpty()) {

                        int i = enrichmentValuesList.size();
                        ContentValues[] contentValuesArray = null;

                        if (Integer.parseInt("") == 0) {
                            contentValuesArray = new ContentValues[i];
                        }

                        if (Integer.parseInt("") == 0) {
                            context.getContentResolver().bulkInsert(
                                    EnrichmentDataProvider.CONTENT_URI.buildUpon().appendPath(
                                            com.beltera.mcs.StringDecoder.decode("", 6)
                                    ).build(),
                                    enrichmentValuesList.toArray(contentValuesArray)
                            );
                        }
                    }

                    // Cleanup runs only when the response reported no further page and the list is
                    // not being filtered. Intermediate pages and filtered views therefore never
                    // delete rows.
                    if (!TransactionsCurrentValue.getSharedInstance().getHaveNext() && !TransactionsCurrentValue.getSharedInstance().isFilteringTransaction()) {

                        Uri contentUri = null;
                        String[] conditionArray = null;

                        if (Integer.parseInt("") == 0) {
                            contentUri = TransactionsProvider.CONTENT_URI;
                            conditionArray = new String[1];
                        }

                        if (Integer.parseInt("") == 0) {
                            conditionArray[0] = com.beltera.mcs.StringDecoder.decode("", 47);
                        }

                        String[] expiredIdsArray = null;
                        // A one-column projection with no selection; the cursor is only used to
                        // tell whether the transactions table holds any rows.
                        Cursor expiredIdsCursor = context.getContentResolver().query(
                            contentUri,
                            conditionArray,
                            null,
                            null,
                            null
                        );

                        // An empty table, or a null cursor, skips both deletes.
                        if (expiredIdsCursor != null && expiredIdsCursor.getCount() > 0) {

                            StringBuilder stringBuilder = new StringBuilder();

                            if (Integer.parseInt("") == 0) {
                                // The delete URI is the transactions content URI string with a
                                // suffix appended, then parsed back into a Uri.
                                stringBuilder.append(TransactionsProvider.CONTENT_URI);
                            }

                            if (Integer.parseInt("") == 0) {
                                stringBuilder.append(
                                    com.beltera.mcs.StringDecoder.decode("", 5)
                                );
                            }

                            Uri uri  = null;

                            if (Integer.parseInt("") == 0) {
                                uri = Uri.parse(stringBuilder.toString());
                            }

                            String[] expiredIdsArray2 = null;

                            if (Integer.parseInt("") == 0) {
                                // Sized to the shared list so toArray fills it and returns it;
                                // with three collected ids the selection arguments hold three
                                // strings.
                                expiredIdsArray2 = new String[ViewConstants.getTransactionIdsToDelete().size()];
                            }

                            String[] expiredIdsArray3 = null;

                            if (Integer.parseInt("") == 0) {
                                expiredIdsArray3 = ViewConstants.getTransactionIdsToDelete().toArray(expiredIdsArray2);
                            }

                            expiredIdsArray = expiredIdsArray3;

                            // The status code checked earlier is tested again before any rows are
                            // deleted.
                            if (responseCode == 0 || responseCode == 4) {

                                // Enrichment rows are purged only when the feature flag is off and
                                // at least one id was collected.
                                if (expiredIdsArray.length > 0 && !featureSupported) {

                                    Uri contentUri2 = null;
                                    String[] conditionArray2 = null;

                                    if (Integer.parseInt("") == 0) {
                                        contentUri2 = EnrichmentDataProvider.CONTENT_URI;
                                        conditionArray2 = new String[1];
                                    }

                                    if (Integer.parseInt("") == 0) {
                                        conditionArray2[0] = com.beltera.mcs.StringDecoder.decode("", 5);
                                    }

                                    // This query only tests whether any enrichment rows exist
                                    // before the delete is attempted.
                                    Cursor cursor = context.getContentResolver().query(
                                        contentUri2,
                                        conditionArray2,
                                        null,
                                        null,
                                        null
                                    );

                                    if (cursor != null && cursor.getCount() > 0) {

                                        StringBuilder stringBuilder2 = new StringBuilder();

                                        if (Integer.parseInt("") == 0) {
                                            stringBuilder2.append(
                                                com.beltera.mcs.StringDecoder.decode("", -35)
                                            );
                                        }

                                        if (Integer.parseInt("") == 0) {
                                            // The clause is built for expiredIdsArray.length ids,
                                            // and that same array is passed as the selection
                                            // arguments.
                                            stringBuilder2.append(SqlPlaceholders.buildPlaceholders(expiredIdsArray.length));
                                        }

                                        String whereClause2 = stringBuilder2.append("").toString();

                                        try {
                                            // A failing delete is logged, and the transaction
                                            // delete below still runs.
                                            context.getContentResolver().delete(
                                                    EnrichmentDataProvider.CONTENT_URI,
                                                    whereClause2,
                                                    expiredIdsArray
                                            );

                                        } catch (Exception e) {
                                            logger.logMessage(
                                                com.beltera.mcs.StringDecoder.decode("", 141),
                                                com.beltera.mcs.StringDecoder.decode("", 6) + e.toString()
                                            );
                                        }
                                    }

                                    // The enrichment cursor is closed whether or not the delete
                                    // ran.
                                    if (cursor != null && !cursor.isClosed()) {
                                        cursor.close();
                                    }
                                }

                                // The transaction delete runs whenever ids were collected,
                                // regardless of the feature flag.
                                if (expiredIdsArray.length > 0) {

                                    StringBuilder stringBuilder3 = new StringBuilder();

                                    if (Integer.parseInt("") == 0) {
                                        stringBuilder3.append(
                                            com.beltera.mcs.StringDecoder.decode("", 793)
                                        );
                                    }

                                    if (Integer.parseInt("") == 0) {
                                        stringBuilder3.append(SqlPlaceholders.buildPlaceholders(expiredIdsArray.length));
                                    }

                                    String whereClause3 = stringBuilder3.append("").toString();

                                    try {
                                        // Deletes through the suffixed URI; any exception is
                                        // logged and the method goes on to close the cursor.
                                        context.getContentResolver().delete(uri, whereClause3, expiredIdsArray);
                                    } catch (Exception e) {
                                        logger.logMessage(
                                                com.beltera.mcs.StringDecoder.decode("", 1377),
                                                com.beltera.mcs.StringDecoder.decode("", -10) + e.toString()
                                        );
                                    }
                                }
                            }
                        }

                        // The first cursor stays open through both deletes and is closed last.
                        if (expiredIdsCursor != null && !expiredIdsCursor.isClosed()) {
                            expiredIdsCursor.close();
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the UI thread through runOnUiThread. It hands the result bundle to an
     * ActionDispatchController and then refreshes whichever card-detail view is showing.
     */
    private static void showResultScreen(Context context, Map<String, Object>resultMap) {

        // For a BaseActivity the context itself is the listener, so it must also implement
        // AppStateListener or the cast throws ClassCastException.
        if (context instanceof BaseActivity) {

            ActionDispatchController actionDispatchController = new ActionDispatchController(
                    (Activity)context,
                    (AppStateListener)context
            );

            // startListening is skipped when the context is a CardDetailFragmentActivity, but the
            // action is still handled.
            if (!(context instanceof CardDetailFragmentActivity)) {
                actionDispatchController.startListening();
            }

            // The action key comes from StringLookup, and the key differs from the one used in the
            // other branch.
            actionDispatchController.handleAction(
                    com.beltera.mcs.StringLookup.lookup(4, ""),
                    resultMap
            );

        } else {

            // Outside a BaseActivity, the listener is the active screen from
            // MCSApplicationInstance. That screen must implement AppStateListener, and the context
            // must still be an Activity.
            ActionDispatchController actionDispatchController = new ActionDispatchController(
                    (Activity)context,
                    (AppStateListener)MCSApplicationInstance.getActiveScreen()
            );

            actionDispatchController.handleAction(
                    com.beltera.mcs.StringLookup.lookup(109, ""),
                    resultMap
            );
        }

        // The activity's own refresh is preferred; the fragment refresh runs only when the context
        // is not that activity and the active screen is the fragment.
        if (context instanceof CardDetailFragmentActivity) {
            ((CardDetailFragmentActivity)(context)).refreshTransactionList();

        } else if (MCSApplicationInstance.getActiveScreen() instanceof CardDetailFragment) {
            ((CardDetailFragment)MCSApplicationInstance.getActiveScreen()).refreshTransactions();
        }
    }

    /**
     * Converts one transaction's attribute list into attribute rows. Each row holds the subscriber
     * credentials, the transaction id when non-null, and up to two optional fields.
     */
    @SuppressWarnings("unchecked")
    private List<ContentValues> buildAttributeValues(Context context, Object attributesObject, Object transactionIdObject) {

        List<Map<String, Object>> responseMapList = (List<Map<String, Object>>) attributesObject;
        List<ContentValues> contentValuesList = new ArrayList<ContentValues>();

        // A null or empty list returns an empty list, so the caller's addAll adds nothing.
        if (responseMapList != null && !responseMapList.isEmpty()) {

            for (Map<String, Object> attributeMap : responseMapList) {

                ContentValues contentValues = null;
                if (Integer.parseInt("") == 0) {
                    contentValues = new ContentValues();
                }

                // Every attribute row carries the current subscriber credentials, like the
                // transaction rows.
                contentValues.put(
                        com.beltera.mcs.StringDecoder.decode("", 43),
                        MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials()
                );

                // A null transaction id leaves the id column unset instead of failing.
                if (transactionIdObject != null) {
                    contentValues.put(
                            com.beltera.mcs.StringDecoder.decode("", 5),
                            transactionIdObject.toString()
                    );
                }

                // Optional attribute fields are copied as toString only when non-null.
                if (attributeMap.get(com.beltera.mcs.StringDecoder.decode("", 1287)) != null) {
                    contentValues.put(
                            com.beltera.mcs.StringDecoder.decode("", 235),
                            attributeMap.get(com.beltera.mcs.StringDecoder.decode("", 6)).toString()
                    );
                }

                if (attributeMap.get(com.beltera.mcs.StringDecoder.decode("", 861)) != null) {
                    contentValues.put(
                            com.beltera.mcs.StringDecoder.decode("", 79),
                            attributeMap.get(com.beltera.mcs.StringDecoder.decode("", 3)).toString()
                    );
                }
                // A row is added even when both optional fields are missing, so each list entry
                // yields exactly one row.
                contentValuesList.add(contentValues);
            }
        }

        return contentValuesList;
    }

    /**
     * Scans the list for the first map whose type field equals flagType, ignoring case, and
     * returns that map's value parsed as a boolean. No match, a null or empty list, or any
     * exception gives false.
     */
    @SuppressWarnings("unchecked")
    public static boolean hasMatchingFlag(String flagType, Object responseMapListObj) {

        try {
            List<Map<String, Object>> responseMapList = (List<Map<String, Object>>) responseMapListObj;

            if (responseMapList != null && !responseMapList.isEmpty()) {

                for (Map<String, Object> responseMap : responseMapList) {

                    // A map lacking the type field is compared as the empty string. A null
                    // flagType never matches, because equalsIgnoreCase(null) is false.
                    if ((responseMap.containsKey(com.beltera.mcs.StringLookup.lookup(84, "")) &&
                        responseMap.get(com.beltera.mcs.StringLookup.lookup(3, "")) != null ?
                            responseMap.get(com.beltera.mcs.StringLookup.lookup(585, "")).toString() : "")
                                               .equalsIgnoreCase(flagType)) {

                        // Boolean.parseBoolean is true only for "true" in any case. A value of
                        // "TRUE" returns true, while "yes" or "1" returns false, and a missing
                        // value falls back to the looked-up default string.
                        return Boolean.parseBoolean(
                                responseMap.containsKey(com.beltera.mcs.StringLookup.lookup(575, ""))
                                && responseMap.get(com.beltera.mcs.StringLookup.lookup(-66, "")) != null ?
                                          responseMap.get(com.beltera.mcs.StringLookup.lookup(6, "")).toString() :
                                              com.beltera.mcs.StringLookup.lookup(-1, ""));
                    }
                }
            }
        } catch (Exception e) {}

        // Reached when no map matched or when the cast or a lookup threw.
        return false;
    }

    /**
     * Finds one asset value by name within a group's asset map. It returns the value of the first
     * entry whose name matches, ignoring case, or null when the group is missing, empty or has no
     * match.
     */
    @SuppressWarnings("unchecked")
    public static String findAssetValue(Context context, String isAclEnabled, String assetName) {

        // The group map is fetched from AssetsManager under a looked-up category, keyed by the
        // group id chosen in syncTransactions.
        Map<String, Object> assetsMap = AssetsManager.getInstance().getGroupMap(
                context,
                com.beltera.mcs.StringLookup.lookup(3, ""),
                isAclEnabled
        );

        // A null or empty group map returns null without iterating.
        if (assetsMap != null && assetsMap.size() != 0) {

            for (Map.Entry<String, Object> entry : assetsMap.entrySet()) {

                // Every entry value is cast to a map; a value of another type throws
                // ClassCastException, which this method does not catch.
                Map<String, Object> responseMap = (Map<String, Object>) entry.getValue();

                if (responseMap != null) {

                    String assetValue = "";
                    String assetNameValue = Integer.parseInt("") != 0 ? null : "";

                    // The name field is cast to String, so a non-string name throws
                    // ClassCastException.
                    if (responseMap.containsKey(com.beltera.mcs.StringLookup.lookup(-13, ""))) {
                        assetNameValue = (String) responseMap.get(com.beltera.mcs.StringLookup.lookup(375, ""));
                    }

                    // A missing value field leaves the result as the empty string, so a named
                    // asset without a value returns "" rather than null.
                    if (responseMap.containsKey(com.beltera.mcs.StringLookup.lookup(27, ""))) {
                        assetValue = responseMap.get(com.beltera.mcs.StringLookup.lookup(775, "")).toString();
                    }

                    // The first match in the group map's iteration order wins, so duplicate names
                    // resolve according to that map's ordering.
                    if (assetNameValue.equalsIgnoreCase(assetName)) {
                        return assetValue;
                    }
                }
            }
        }

        // null here makes hasMatchingFlag return false for the transaction.
        return null;
    }
}
