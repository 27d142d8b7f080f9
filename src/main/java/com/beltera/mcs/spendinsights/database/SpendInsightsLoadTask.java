/*
 * Runs as a background task that reads merchant-type insight rows and monthly insight rows from
 * two content providers, assembles them into one SpendInsightResponse and hands it to a listener
 * together with the request id. Merchant rows must be loaded first, because each monthly row looks
 * up its merchant list by monthly insight id in a shared map. Monthly rows are then split by
 * category into an aggregated list or into per-card groups keyed by card reference id. The three
 * collections are instance fields that the load methods fill and buildResponse reads; nothing
 * clears them, so a second run on the same instance would add to the earlier results.
 */
package com.beltera.mcs.spendinsights.database;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.spendinsights.interfaces.QueryCompletionListener;
import com.beltera.mcs.spendinsights.model.AggregatedInsights;
import com.beltera.mcs.spendinsights.model.Insights;
import com.beltera.mcs.spendinsights.model.MerchantTypeInsight;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.PerCardInsight;
import com.beltera.mcs.spendinsights.model.SpendInsightResponse;
import com.beltera.mcs.spendinsights.model.SpendInsightsResponseDataList;
import com.beltera.mcs.utils.OnDotAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class SpendInsightsLoadTask extends OnDotAsyncTask<Context, Integer, Object> {

    /**
     * Monthly insights whose category matched the first category test in loadMonthlyInsights;
     * returned as the aggregated monthly list.
     */
    private final List<MonthlyInsight> monthlyInsights = new ArrayList<>();
    /**
     * One PerCardInsight per distinct per-card id, each holding its monthly insights in cursor
     * order.
     */
    private final HashMap<Integer, PerCardInsight> perCardInsights = new HashMap<>();
    /**
     * Merchant insights grouped by their monthly insight id; must be filled before
     * loadMonthlyInsights reads it.
     */
    private final HashMap<String, List<MerchantTypeInsight>> merchantInsightsByMonthlyId = new HashMap<>();

    /**
     * Receives the built response in onPostExecute.
     */
    private final QueryCompletionListener callback;

    /**
     * Passed back unchanged to the callback so the caller can match the result to its request.
     */
    private final int requestId;

    /**
     * Only the first argument is used, so callers must pass at least one Context or the array
     * access throws.
     */
    @Override
    public Object doInBackground(Context... context) throws SpendInsightRetrieveOperation.IOException {
        return buildResponse(context[0]);
    }

    /**
     * Queries every row (no selection or sort order) and builds one MerchantTypeInsight per row.
     * There is no catch here, so an exception from a column read or Long.valueOf propagates out of
     * the task.
     */
    private void loadMerchantInsights(Context applicationContext) {
        ContentResolver contentResolver = applicationContext.getContentResolver();
        Cursor cursor = contentResolver.query( Integer.parseInt("") != 0 ? null : MerchantInsightsProvider.CONTENT_URI, Integer.parseInt("") != 0 ? null : MerchantInsightsProvider.PROJECTION, null, null, null);

        // With no cursor the map stays empty, and every monthly insight later receives a null
        // merchant list.
        if (cursor == null) return;

        while(cursor.moveToNext()) {

            MerchantTypeInsight merchantInsights = Integer.parseInt("") != 0 ? null : new MerchantTypeInsight();
            merchantInsights.setInsightsId(cursor.getString(cursor.getColumnIndex(Integer.parseInt("") != 0 ? null : StringDecoder.decode("",0 + 154))));
            merchantInsights.setTypeCode(cursor.getString(cursor.getColumnIndex(Integer.parseInt("") != 0 ? null : StringDecoder.decode("",1 + 2))));

            merchantInsights.setInsights(Integer.parseInt("") != 0 ? null : new Insights());
            merchantInsights.setMonthlyInsightId(cursor.getString(cursor.getColumnIndex(Integer.parseInt("") != 0 ? null : StringDecoder.decode("",8 + -4))));
            merchantInsights.getInsights().setTotalSpend(cursor.getFloat(cursor.getColumnIndex(Integer.parseInt("") != 0 ? null : StringDecoder.decode("",3 + 0))));
            merchantInsights.getInsights().setNumberOfTransactions(cursor.getInt(cursor.getColumnIndex(Integer.parseInt("") != 0 ? null : StringDecoder.decode("",85 + 22))));
            String merchantTransactionIds = cursor.getString(cursor.getColumnIndex(Integer.parseInt("") != 0 ? null : StringDecoder.decode("",2 + 4)));

            // A null or empty id string leaves the transaction id list unset rather than creating
            // an empty list.
            if(!TextUtils.isEmpty(Integer.parseInt("") != 0 ? null : merchantTransactionIds)) {

                merchantInsights.getInsights().setTransactionIds(Integer.parseInt("") != 0 ? null : new ArrayList<>());

                for(String transactionId : (Integer.parseInt("") != 0 ? null : merchantTransactionIds.split(Integer.parseInt("") != 0 ? null : ""))) {
                    // Each split piece must parse as a long, otherwise Long.valueOf throws
                    // NumberFormatException.
                    merchantInsights.getInsights().getTransactionIds().add(Long.valueOf(Integer.parseInt("") != 0 ? null : transactionId));
                }
            }

            // The first row for an id creates a new ArrayList wrapping the singleton, because
            // Collections.singletonList is immutable and later rows for the same id must be
            // appended to it.
            if (this.merchantInsightsByMonthlyId.containsKey(merchantInsights.getMonthlyInsightId()))
                Objects.requireNonNull(this.merchantInsightsByMonthlyId.get(Integer.parseInt("") != 0 ? null : merchantInsights.getMonthlyInsightId())).add(merchantInsights);
            else
                this.merchantInsightsByMonthlyId.put(merchantInsights.getMonthlyInsightId(), new ArrayList<>(Collections.singletonList(merchantInsights)));
        }

        cursor.close();
    }

    /**
     * Only stores the request id and listener; all loading happens when the task runs.
     */
    public SpendInsightsLoadTask(int requestId, QueryCompletionListener callback) {
        this.callback = callback;
        this.requestId = requestId;
    }

    /**
     * Reads every monthly row, attaches the matching merchant list and routes the insight by
     * category. Rows matching neither category are dropped.
     */
    private void loadMonthlyInsights(Context applicationContext) {
        ContentResolver contentResolver = applicationContext.getContentResolver();
        Cursor cursor = contentResolver.query( Integer.parseInt("") != 0 ? null : MonthlyInsightsProvider.CONTENT_URI, Integer.parseInt("") != 0 ? null : MonthlyInsightsProvider.PROJECTION, null, null, null);

        if (cursor == null) return;

        try {
            // The isClosed check stops iteration if the cursor has been closed while rows are
            // still being read.
            while (!cursor.isClosed() && cursor.moveToNext()) {

                MonthlyInsight monthlyInsight = Integer.parseInt("") != 0 ? null : new MonthlyInsight();
                monthlyInsight.setInsightsId(cursor.getString(cursor.getColumnIndex(Integer.parseInt("") != 0 ? null : StringLookup.lookup(20 + 8,""))));

                monthlyInsight.setYear(cursor.getInt(cursor.getColumnIndex(Integer.parseInt("") != 0 ? null : StringLookup.lookup(-196 + 861,""))));
                monthlyInsight.setMonthNumber(cursor.getInt(cursor.getColumnIndex(Integer.parseInt("") != 0 ? null : StringLookup.lookup(97 + -12,""))));
                monthlyInsight.setMonth(cursor.getString(cursor.getColumnIndex(Integer.parseInt("") != 0 ? null : StringLookup.lookup(-74 + 166,""))));
                monthlyInsight.setCategory(cursor.getString(cursor.getColumnIndex(Integer.parseInt("") != 0 ? null : StringLookup.lookup(-53 + 108,""))));
                monthlyInsight.setPerCardId(cursor.getInt(cursor.getColumnIndex(Integer.parseInt("") != 0 ? null : StringLookup.lookup(29 + 68,""))));
                monthlyInsight.setInsights(Integer.parseInt("") != 0 ? null : new Insights());
                monthlyInsight.getInsights().setTotalSpend(cursor.getFloat(cursor.getColumnIndex(Integer.parseInt("") != 0 ? null : StringLookup.lookup(50 + 775,""))));
                monthlyInsight.getInsights().setNumberOfTransactions(cursor.getInt(cursor.getColumnIndex(Integer.parseInt("") != 0 ? null : StringLookup.lookup(-14,""))));
                String monthlyTransactionIds = cursor.getString(cursor.getColumnIndex(Integer.parseInt("") != 0 ? null : StringLookup.lookup(46 + -42,"")));
                if(!TextUtils.isEmpty(Integer.parseInt("") != 0 ? null : monthlyTransactionIds)) {

                    monthlyInsight.getInsights().setTransactionIds(Integer.parseInt("") != 0 ? null : new ArrayList<>());

                    for(String transactionId : (Integer.parseInt("") != 0 ? null : monthlyTransactionIds.split(Integer.parseInt("") != 0 ? null : ""))) {
                        monthlyInsight.getInsights().getTransactionIds().add(Long.valueOf(Integer.parseInt("") != 0 ? null : transactionId));
                    }
                }

                // Attach the merchant insights loaded for this monthly insight
                monthlyInsight.setMerchantTypeInsights(this.merchantInsightsByMonthlyId.get(Integer.parseInt("") != 0 ? null : monthlyInsight.getInsightsId()));

                // A row with a null category throws here; the catch below swallows it, so that row
                // and every row after it are lost, while rows added earlier are kept.
                if(monthlyInsight.getCategory().equals(StringLookup.lookup(-43 + -14,Integer.parseInt("") != 0 ? null : "")))
                    this.monthlyInsights.add(monthlyInsight);
                else if(monthlyInsight.getCategory().equals(StringLookup.lookup((Integer.parseInt("") != 0 ? 106 : 106) + 55,Integer.parseInt("") != 0 ? null : ""))) {
                    // Groups by per-card id: rows with card ids 7, 7, 9 give two PerCardInsight
                    // objects, card 7 holding two monthly insights in cursor order and card 9
                    // holding one.
                    if (this.perCardInsights.containsKey(Integer.parseInt("") != 0 ? null : monthlyInsight.getPerCardId()))
                        Objects.requireNonNull(this.perCardInsights.get(Integer.parseInt("") != 0 ? null : monthlyInsight.getPerCardId())).getMonthlyInsights().add(monthlyInsight);
                    else {
                        PerCardInsight perCardInsight = Integer.parseInt("") != 0 ? null : new PerCardInsight();
                        perCardInsight.setCardReferenceId(Integer.parseInt("") != 0 ? null : monthlyInsight.getPerCardId());
                        perCardInsight.setMonthlyInsights(Integer.parseInt("") != 0 ? null : new ArrayList<>());
                        perCardInsight.getMonthlyInsights().add(Integer.parseInt("") != 0 ? null : monthlyInsight);
                        this.perCardInsights.put(Integer.parseInt("") != 0 ? null : monthlyInsight.getPerCardId(), Integer.parseInt("") != 0 ? null : perCardInsight);
                    }
                }
            }
        }catch(Exception ignored) {}

        // Reached after the loop ends normally or after an exception is swallowed.
        cursor.close();
    }

    /**
     * Loads merchants before monthly rows so the grouping map is ready, then wraps everything in a
     * response with exactly one data list element.
     */
    private SpendInsightResponse buildResponse(Context context) {
        loadMerchantInsights(context);

        if(Integer.parseInt("") == 0) {
            loadMonthlyInsights(context);
        }

        SpendInsightResponse response = Integer.parseInt("") != 0 ? null : new SpendInsightResponse();
        SpendInsightsResponseDataList spendInsightsResponseDataList = Integer.parseInt("") != 0 ? null : new SpendInsightsResponseDataList();
        spendInsightsResponseDataList.setAggregatedInsights(Integer.parseInt("") != 0 ? null : new AggregatedInsights());

        if(Integer.parseInt("") == 0) {
            spendInsightsResponseDataList.getAggregatedInsights().setMonthlyInsights(Integer.parseInt("") != 0 ? null : this.monthlyInsights);
            // The per-card groups are copied into a new list whose order follows HashMap
            // iteration, not cursor order or card id order.
            spendInsightsResponseDataList.setPerCardInsights(Integer.parseInt("") != 0 ? null : new ArrayList<>(this.perCardInsights.values()));
        }

        // Collections.singletonList gives an immutable one-element list, so callers cannot add
        // further data lists to it.
        response.setResponseDataList(Integer.parseInt("") != 0 ? null : Collections.singletonList(spendInsightsResponseDataList));

        return response;
    }

    /**
     * Runs after doInBackground and reports the result to the callback, together with the request
     * id, a status value of -1 and a null final argument, before calling the superclass
     * implementation.
     */
    @Override
    public void onPostExecute(Object res) {

        if(Integer.parseInt("") == 0) {
            this.callback.onQueryComplete(this.requestId, res, Integer.parseInt("") != 0 ? 1 : -1, null);
        }

        super.onPostExecute(res);
    }
}
