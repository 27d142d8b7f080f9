/*
 * Turns a map held in the inherited params field into rows of the transaction content provider,
 * then hands off to the base operation. saveTransactions reads a status and a list of transaction
 * maps from that map, builds one ContentValues row for each non-empty map, stamps each row with
 * the subscriber credentials and the current time, and writes the batch through the content
 * resolver. Before inserting, it counts the stored rows for the same credentials and may delete
 * first. doInBackground leads to storage through syncInBackground, while onPostExecute leads to
 * the connector callback through handleResult.
 */
package com.beltera.mcs.database.operation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.api.connector.ApiResponseCallback;
import com.beltera.mcs.database.OFWTransactionsProvider;
import com.beltera.mcs.model.MCSUserModel;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The fields params, connector and url are not declared here; the constructor fills them in the
 * base class, and every method below reads them from there.
 */
public class TransactionListSync extends BaseOperation {

    /**
     * Only stores its arguments. No work happens until syncInBackground or doInBackground runs,
     * and saveTransactions treats a null map as nothing to store.
     */
    public TransactionListSync(String url, Map<String, Object> params,
                               ApiResponseCallback connector) {
        this.params = params;
        this.connector = connector;
        this.url = url;
    }

    /**
     * Needs at least one Context, because params[0] is read first; an empty array throws
     * ArrayIndexOutOfBoundsException. Rows are written to the provider before the base class sync
     * runs.
     */
    @Override
    public String syncInBackground(Context... params) {
        try {
            saveTransactions(params[0]);

            return super.syncInBackground(params);
        } catch (OfwTransactionListOperation.ParseException e) {
            // A ParseException raised by either step ends here as a null result, which
            // onPostExecute later passes on to handleResult.
            return null;
        }
    }

    /**
     * The connector is told the URL, not the result string, and only then does the base class
     * handle the result. So the callback has already run even when base handling throws the
     * ParseException that is ignored here.
     */
    @Override
    public void handleResult(String result) {
        try {
            connector.onResult(url);
            super.handleResult(result);
        } catch (OfwTransactionListOperation.ParseException e) {
        }
    }

    /**
     * Reads everything from this.params, not from an argument. The Context is used only for the
     * subscriber credentials and the content resolver.
     */
    @SuppressWarnings("unchecked")
    public void saveTransactions(Context context) {

        // A null map leaves the store untouched: no query, no delete and no insert.
        if (this.params != null) {

            // a missing status counts as a failure
            int status = this.params.containsKey(StringDecoder.decode("", 99))
                    ? Integer.parseInt(((Map<String, Object>) this.params
                    .get(StringDecoder.decode("", 23)))
                    .get(StringDecoder.decode("", 193)).toString())
                    : -1;

            // Only 0 continues. For example, a nested value of "0" proceeds, "3" returns, and a
            // missing outer key gives -1 and returns. A value that is not an integer string makes
            // parseInt throw NumberFormatException, which is not a ParseException, so no catch in
            // this class stops it.
            if (status != 0) {
                return;
            }

            // The unchecked cast yields null when the entry is missing. In that case nothing is
            // counted, deleted or inserted, so the stored rows survive.
            List<Map<String, Object>> transactions = (List<Map<String, Object>>) this.params
                    .get(StringDecoder.decode("", 529));
            if (transactions != null) {

                // The rows built from the response. Their number is compared with the stored row
                // count before anything is written.
                List<ContentValues> contentValues = new ArrayList<ContentValues>();

                // Null elements and maps with no entries add no row, so they also lower the count
                // used in the delete check below.
                for (Map<String, Object> transaction : transactions) {

                    if (transaction != null) {
                        // True exactly when the map has at least one entry, the same test as
                        // !transaction.isEmpty().
                        if (transaction.entrySet().iterator().hasNext()) {
                            // skip empty maps

                            ContentValues contentTransactionValue = new ContentValues();

                            // Every row carries the current subscriber credentials, the same value
                            // later used as the selection argument of the count query.
                            contentTransactionValue
                                    .put(StringDecoder.decode("", 609), MCSUserModel.getSharedInstance(
                                            context).getUniqueSubscriberCredentials()); // assign
                            // subscriber
                            // credentials.

                            if (transaction.get(StringDecoder.decode("", 31)) != null) {
                                // Each block below follows one pattern. When its guard entry is
                                // non-null, a value read from the map is stored in its toString
                                // form; otherwise the column is left out of this row entirely
                                // rather than written as null.
                                contentTransactionValue
                                        .put(StringDecoder.decode("", -30), transaction.get(StringDecoder.decode("", 77))
                                                .toString());
                            }
                            if (transaction.get(StringDecoder.decode("", 235)) != null) {
                                contentTransactionValue
                                        .put(StringDecoder.decode("", 130), transaction.get(StringDecoder.decode("", -85))
                                                .toString());
                            }

                            if (transaction.get(StringDecoder.decode("", 58)) != null) {
                                contentTransactionValue
                                        .put(StringDecoder.decode("", 1311), transaction.get(StringDecoder.decode("", 59))
                                                .toString());
                            }

                            if (transaction.get(StringDecoder.decode("", 170)) != null) {
                                contentTransactionValue
                                        .put(StringDecoder.decode("", 231), transaction.get(StringDecoder.decode("", 4))
                                                .toString());
                            }

                            // The status text is read and stored only when this guard entry is
                            // non-null; both branches below write the same column.
                            if (transaction.get(StringDecoder.decode("", 14)) != null) {

                                String status_string = transaction.get(
                                        StringDecoder.decode("", 58))
                                        .toString();

                                // The comparison ignores case. On a match, String.replace swaps
                                // every literal occurrence of one decoded substring for another
                                // before storing; any other status text is stored unchanged.
                                if (status_string.equalsIgnoreCase(StringDecoder.decode("", 45))) {

                                    contentTransactionValue
                                            .put(StringDecoder.decode("", 61), transaction.get(
                                                    StringDecoder.decode("", 1519))
                                                    .toString()
                                                    .replace(StringDecoder.decode("", 65),
                                                            StringDecoder.decode("", 5)));
                                } else {
                                    contentTransactionValue
                                            .put(StringDecoder.decode("", 61), transaction.get(
                                                    StringDecoder.decode("", 1475))
                                                    .toString());
                                }

                            }
                            if (transaction.get(StringDecoder.decode("", -34)) != null) {
                                contentTransactionValue.put(StringDecoder.decode("", -15),
                                        transaction.get(StringDecoder.decode("", -26))
                                                .toString());
                            }

                            if (transaction.get(StringDecoder.decode("", 3)) != null) {
                                // ContentValues.put replaces an earlier value under the same
                                // column name. Where several blocks write the same column, the
                                // last non-null one in this order wins.
                                contentTransactionValue.put(StringDecoder.decode("", 3),
                                        transaction.get(StringDecoder.decode("", 26)).toString());
                            }

                            if (transaction.get(StringDecoder.decode("", 4)) != null) {
                                contentTransactionValue.put(StringDecoder.decode("", 4),
                                        transaction.get(StringDecoder.decode("", -33))
                                                .toString());
                            }

                            // Unlike most blocks, this one also requires the key to be present in
                            // the map before its value is checked.
                            if (transaction.containsKey(StringDecoder.decode("", 4))) {
                                if (transaction.get(StringDecoder.decode("", 9)) != null) {
                                    contentTransactionValue
                                            .put(StringDecoder.decode("", 3), transaction
                                                    .get(StringDecoder.decode("", 54))
                                                    .toString());
                                }
                            }

                            if (transaction.get(StringDecoder.decode("", 67)) != null) {
                                // The text is read only when the guard entry above is non-null.
                                String receipt_msg = transaction.get(StringDecoder.decode("", 42))
                                        .toString();
                                try {
                                    // Encoded with URLEncoder using the decoded charset name, so
                                    // spaces become plus signs and reserved characters become
                                    // percent escapes. If encoding throws, for example on an
                                    // unsupported charset name, the raw text is stored instead.
                                    receipt_msg = URLEncoder.encode(receipt_msg,
                                            StringDecoder.decode("", 6));
                                } catch (Exception ex) {
                                    // keep the unencoded value
                                }
                                contentTransactionValue.put(StringDecoder.decode("", 147),
                                        receipt_msg);
                            }

                            if (transaction.get(StringDecoder.decode("", 325)) != null) {
                                contentTransactionValue
                                        .put(StringDecoder.decode("", 6), transaction.get(StringDecoder.decode("", 4))
                                                .toString());
                            }

                            if (transaction.get(StringDecoder.decode("", 41)) != null) {
                                contentTransactionValue
                                        .put(StringDecoder.decode("", -43), transaction.get(StringDecoder.decode("", 172))
                                                .toString());
                            }

                            if (transaction.get(StringDecoder.decode("", 2451)) != null) {
                                contentTransactionValue
                                        .put(StringDecoder.decode("", 96), transaction
                                                .get(StringDecoder.decode("", 90))
                                                .toString());
                            }

                            if (transaction.get(StringDecoder.decode("", -28)) != null) {
                                contentTransactionValue.put(StringDecoder.decode("", 2135),
                                        transaction.get(StringDecoder.decode("", -13)).toString());
                            }

                            if (transaction.get(StringDecoder.decode("", 351)) != null) {
                                contentTransactionValue.put(StringDecoder.decode("", 1419),
                                        transaction.get(StringDecoder.decode("", 185))
                                                .toString());
                            }

                            if (transaction.get(StringDecoder.decode("", 2183)) != null) {
                                contentTransactionValue.put(StringDecoder.decode("", 2193),
                                        transaction.get(StringDecoder.decode("", 3)).toString());
                            }

                            if (transaction.get(StringDecoder.decode("", 567)) != null) {
                                contentTransactionValue.put(StringDecoder.decode("", 131),
                                        transaction.get(StringDecoder.decode("", -30)).toString());
                            }

                            if (transaction.get(StringDecoder.decode("", 6)) != null) {
                                contentTransactionValue.put(StringDecoder.decode("", 39),
                                        transaction.get(StringDecoder.decode("", -82)).toString());
                            }

                            if (transaction.get(StringDecoder.decode("", 1551)) != null) {
                                contentTransactionValue.put(StringDecoder.decode("", 57),
                                        transaction.get(StringDecoder.decode("", 3)).toString());
                            }

                            if (transaction.get(StringDecoder.decode("", 106)) != null) {
                                contentTransactionValue.put(StringDecoder.decode("", -27),
                                        transaction.get(StringDecoder.decode("", 4))
                                                .toString());
                            }

                            if (transaction.get(StringDecoder.decode("", 139)) != null) {
                                contentTransactionValue.put(StringDecoder.decode("", 71),
                                        transaction.get(StringDecoder.decode("", 4))
                                                .toString());
                            }

                            if (transaction.get(StringDecoder.decode("", 3)) != null) {
                                contentTransactionValue.put(StringDecoder.decode("", 85),
                                        transaction.get(StringDecoder.decode("", -9)).toString());
                            }

                            if (transaction.get(StringDecoder.decode("", 6)) != null) {
                                contentTransactionValue.put(StringDecoder.decode("", 989),
                                        transaction.get(StringDecoder.decode("", 3)).toString());
                            }

                            if (transaction.get(StringDecoder.decode("", 110)) != null) {
                                contentTransactionValue.put(StringDecoder.decode("", 133),
                                        transaction.get(StringDecoder.decode("", 92)).toString());
                            }

                            if (transaction.get(StringDecoder.decode("", 6)) != null) {
                                contentTransactionValue.put(StringDecoder.decode("", 5),
                                        transaction.get(StringDecoder.decode("", 150)).toString());
                            }

                            if (transaction.get(StringDecoder.decode("", 143)) != null) {
                                contentTransactionValue.put(StringDecoder.decode("", 1081),
                                        transaction.get(StringDecoder.decode("", 6)).toString());
                            }

                            if (transaction.get(StringDecoder.decode("", 6)) != null) {
                                contentTransactionValue.put(StringDecoder.decode("", 555),
                                        transaction.get(StringDecoder.decode("", 150)).toString());
                            }

                            if (transaction.get(StringDecoder.decode("", 403)) != null) {
                                contentTransactionValue.put(StringDecoder.decode("", 6),
                                        transaction.get(StringDecoder.decode("", 114))
                                                .toString());
                            }

                            if (transaction.get(StringDecoder.decode("", 2173)) != null) {
                                contentTransactionValue.put(StringDecoder.decode("", 133),
                                        transaction.get(StringDecoder.decode("", 4))
                                                .toString());
                            }

                            if (transaction.get(StringDecoder.decode("", 615)) != null) {
                                contentTransactionValue.put(StringDecoder.decode("", 102),
                                        transaction.get(StringDecoder.decode("", -60)).toString());
                            }

                            if (transaction.get(StringDecoder.decode("", 5)) != null) {
                                contentTransactionValue.put(StringDecoder.decode("", 202),
                                        transaction.get(StringDecoder.decode("", 170)).toString());
                            }

                            if (transaction.get(StringDecoder.decode("", 775)) != null) {
                                contentTransactionValue.put(StringDecoder.decode("", 287),
                                        transaction.get(StringDecoder.decode("", 3)).toString());
                            }

                            if (transaction.get(StringDecoder.decode("", 21)) != null) {
                                contentTransactionValue.put(StringDecoder.decode("", 194),
                                        transaction.get(StringDecoder.decode("", 4))
                                                .toString());
                            }

                            // Uses the same presence-then-value check as the earlier containsKey
                            // block.
                            if (transaction.containsKey(StringDecoder.decode("", -66))) {
                                if (transaction.get(StringDecoder.decode("", 3)) != null) {
                                    contentTransactionValue
                                            .put(StringDecoder.decode("", 5), transaction
                                                    .get(StringDecoder.decode("", 731))
                                                    .toString());
                                }
                            }

                            // Each row gets the current epoch milliseconds at the moment it is
                            // built, so rows in one batch can differ slightly.
                            contentTransactionValue
                                    .put(StringDecoder.decode("", 783),
                                            new Date().getTime());

                            // Rows are only collected here. The store is not touched until the
                            // loop has seen every element.
                            contentValues.add(contentTransactionValue);
                        }
                    }
                }

                // The selection argument is the subscriber credentials. Only getCount is used, so
                // the values of the single projected column are never read.
                Cursor counter = context.getContentResolver().query(
                        OFWTransactionsProvider.CONTENT_URI,
                        new String[]{StringDecoder.decode("", -85)}, StringDecoder.decode("", 5),
                        new String[]{MCSUserModel.getSharedInstance(context)
                                .getUniqueSubscriberCredentials()},
                        null);

                // more stored rows than received: clear the stored ones first
                if (counter != null && counter.getCount() > contentValues.size()) {

                    // The delete URI is CONTENT_URI with a decoded suffix appended, and the delete
                    // passes no selection, so the provider decides which rows that URI removes.
                    // For example, 5 stored and 3 received means a delete, then 3 inserted. 3
                    // stored and 5 received means no delete and 5 inserted. Equal counts also mean
                    // no delete.
                    StringBuilder uri = new StringBuilder();
                    uri.append(OFWTransactionsProvider.CONTENT_URI);
                    uri.append(StringDecoder.decode("", 4));

                    context.getContentResolver().delete(Uri.parse(uri.toString()), null, null);
                }
                // The cursor is closed only after getCount has been used. A null cursor skips both
                // the delete and the close.
                if (counter != null) {
                    counter.close();
                }

                // With no rows built, nothing is inserted. If any rows were stored, though, the
                // delete above has already run, so a status-0 response holding only null or empty
                // maps can clear rows without adding any.
                if (!contentValues.isEmpty()) {
                    // Writes the whole batch in one resolver call; how the rows are applied is
                    // left to the provider.
                    context.getContentResolver().bulkInsert(
                            OFWTransactionsProvider.CONTENT_URI,
                            contentValues
                                    .toArray(new ContentValues[contentValues.size()]));
                }
            }

        }
    }

    /**
     * The cast needs the runtime array to be a Context[]. A plain Object[] holding Contexts throws
     * ClassCastException here, and the ParseException catch does not cover it.
     */
    @Override
    public Object doInBackground(Object[] params) {
        try {
            return syncInBackground((Context[]) params);
        } catch (OfwTransactionListOperation.ParseException e) {
            return null;
        }
    }

    /**
     * A null result from a failed sync is passed on as null. A non-String result throws
     * ClassCastException, which the catch below does not cover.
     */
    @Override
    public void onPostExecute(Object result) {
        try {
            handleResult((String) result);
        } catch (OfwTransactionListOperation.ParseException e) {
        }
    }
}
