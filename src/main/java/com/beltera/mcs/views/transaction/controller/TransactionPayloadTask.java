/*
 * Produces, on a background thread, either a JSON payload describing one transaction or a single
 * stored value looked up for it, then reports the result to a callback. doInBackground passes its
 * contexts to runInBackground, which chooses queryReferenceId when mode equals modeMarker ignoring
 * case, and buildJson otherwise. onPostExecute passes the string to deliverResult, which repeats
 * that mode test to choose between onValidated and onPayload. setMode and setReference return this
 * for chaining and must be called before the task runs, since both phases read those fields.
 * saveReference is separate and writes the reference through a content provider update.
 */
package com.beltera.mcs.views.transaction.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.database.EnrichmentDataProvider;
import com.beltera.mcs.database.TransactionGeoStampingProvider;
import com.beltera.mcs.database.operation.BaseOperation;
import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.model.transactionenrichment.EnrichmentData;
import com.beltera.mcs.utils.OnDotAppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionPayloadTask extends BaseOperation {

    /**
     * Columns requested from the enrichment provider; filled by the static block when the class
     * loads, before any instance can query.
     */
    private static final String[] projection;
    private OndotTransaction transaction;
    private final PayloadCallback callback;
    /**
     * reference stays null unless setReference is called; mode starts from the lookup table, and
     * comparing it with modeMarker decides the branch in both phases.
     */
    private String reference = null, mode = StringLookup.get(142,""), modeMarker = StringLookup.get(4,"");

    public TransactionPayloadTask(OndotTransaction transaction, PayloadCallback callback) {
        this.transaction = transaction;
        this.callback = callback;
    }


    /**
     * mode must not be null, because both runInBackground and deliverResult call equalsIgnoreCase
     * on it.
     */
    public TransactionPayloadTask setMode(String mode) {
        this.mode = mode;

        return this;
    }


    public TransactionPayloadTask setReference(String reference) {
        this.reference = reference;
        return this;
    }


    /**
     * Builds the selection by appending the transaction reference id to a looked-up prefix, and
     * returns the named column of the first matching row, or "" when no row matches or the stored
     * value is empty.
     */
    private String queryReferenceId(Context context) {

        StringBuilder queryText = new StringBuilder();
        queryText.append(StringLookup.get(-1,""));
        queryText.append(this.transaction.getTransactionReferenceId());

        Uri uri = Uri.parse(new StringBuilder().append(EnrichmentDataProvider.CONTENT_URI).append("").toString());

        Cursor cursor = context.getContentResolver().query(uri, projection,  queryText.toString(), null, null);
        String value = "";
        String emptyString = "";

        // The loop returns on its first row, so it acts as an if; the cursor is closed before that
        // return.
        while (cursor.moveToNext()) {

            value = cursor.getString(cursor.getColumnIndex(StringLookup.get(48,"")));
            value = (!TextUtils.isEmpty(value))? value : emptyString;

            cursor.close();
            return value;
        }

        // Reached only when the cursor had no rows.
        if(!cursor.isClosed()) cursor.close();

        return value;
    }


    /**
     * The reference id is appended to the provider URI and also stored in the values; the result
     * is true only when context is non-null and the update reports at least one changed row. A
     * null context returns false without touching the resolver.
     */
    public boolean saveReference(final Context context) {

        ContentValues values = new ContentValues();
        values.put(StringLookup.get(68,""), this.reference);
        values.put(StringLookup.get(235,""), this.transaction.getTransactionReferenceId());


        Uri uri = Uri.parse(new StringBuilder().append(EnrichmentDataProvider.CONTENT_URI).append("").append(this.transaction.getTransactionReferenceId()).toString());


        if(context != null && context.getContentResolver().update(uri, values, null, null) > 0) {
            return true;
        }

        return false;
    }


    @Override
    public String runInBackground(Context... context) {

        try {

            // Only context[0] is used, so at least one context must be passed.
            if(this.mode.equalsIgnoreCase(this.modeMarker)) {
                return queryReferenceId(context[0]);
            }
            else {
                return buildJson(context[0]);
            }

        }
        catch (JSONException e) {
            // A JSON failure while building the payload falls back to the base class result.
            return super.runInBackground(context);
        }

    }


    @Override
    public void deliverResult(String value) {

        super.deliverResult(value);

        // The base delivery runs even when no callback was given.
        if(this.callback == null) return;

        if(this.mode.equalsIgnoreCase(this.modeMarker)) {
            // Validated is true exactly when the lookup returned "", meaning no row or an empty
            // stored value.
            this.callback.onValidated(value.equals(""));
        }
        else {
            try {
                // A result that does not parse as a JSON object is dropped here, so onPayload is
                // not called for it.
                this.callback.onPayload(new JSONObject(value));
            }
            catch (JSONException ignorred) { }
        }

    }


    /**
     * Assembles three parts: transaction fields with their locations, an object holding the
     * reference, and the enrichment data.
     */
    private String buildJson(Context context) throws JSONException {


        JSONObject jobj = new JSONObject(),
                transDataJson = new JSONObject();

        StringBuilder queryText = new StringBuilder();
        queryText.append(StringDecoder.decode("", 559));
        queryText.append(this.transaction.getTransactionReferenceId());

        Uri uri = Uri.parse(new StringBuilder().append(EnrichmentDataProvider.CONTENT_URI).append("").toString());

        Cursor cursor = context.getContentResolver().query(uri, projection,  queryText.toString(), null, null);
        EnrichmentData enrichmentData = null;

        if(cursor != null) {

            // the last readable row wins
            while (cursor.moveToNext()) {

                String strEnrichmentData = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 3)));
                try {
                    // The column text is converted by OnDotAppUtils.toJson and then mapped by
                    // Gson; rows that fail conversion are skipped and leave the earlier result in
                    // place.
                    enrichmentData = new Gson().fromJson(OnDotAppUtils.toJson((Object) strEnrichmentData).toString(), EnrichmentData.class);
                }
                catch (JSONException ignn){}


            }

            if(!cursor.isClosed()) cursor.close();
        }

        // String fields pass through emptyIfNull because org.json drops a key whose value is null;
        // this way each key is present, holding "" when the value is missing.
        transDataJson.put(StringDecoder.decode("", 100), StringDecoder.decode("", 2695));
        transDataJson.put(StringDecoder.decode("", -25), emptyIfNull(this.transaction.getTerminalId()));
        transDataJson.put(StringDecoder.decode("", 98), emptyIfNull(this.transaction.getMccCode()));
        transDataJson.put(StringDecoder.decode("", 4), emptyIfNull(this.transaction.getTransMerchant()));
        transDataJson.put(StringDecoder.decode("", 1435), emptyIfNull(this.transaction.getCity()));
        transDataJson.put(StringDecoder.decode("", 166), emptyIfNull(this.transaction.getState()));
        transDataJson.put(StringDecoder.decode("", 1323), emptyIfNull(this.transaction.getCountry()));
        transDataJson.put(StringDecoder.decode("", -13), emptyIfNull(this.transaction.getMerchantPostalCode()));
        transDataJson.put(StringDecoder.decode("", 120), emptyIfNull(this.transaction.getMerchantType()));
        transDataJson.put(StringDecoder.decode("", 177), emptyIfNull(this.transaction.getKeyData()));

        JSONObject locationDataJson = new JSONObject();
        JSONArray transloc = new JSONArray();

        queryText = new StringBuilder();
        queryText.append(TransactionGeoStampingProvider.CONTENT_URI);
        queryText.append("");
        queryText.append(this.transaction.getTransactionReferenceId());


        // The geo-stamping query identifies the transaction by appending its reference id to the
        // provider URI rather than by a selection.
        uri = Uri.parse(queryText.toString());


        cursor = context.getContentResolver().query(uri, detailProjection, null, null, null);
        if(cursor != null) {
            while(cursor.moveToNext()) {
                // A new object for each row keeps the array elements independent of one another.
                locationDataJson = new JSONObject();
                locationDataJson.put(StringDecoder.decode("", 4),"");
                locationDataJson.put(StringDecoder.decode("", 102),emptyIfNull(cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 133)))));
                locationDataJson.put(StringDecoder.decode("", 4), emptyIfNull(cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 15)))));
                locationDataJson.put(StringDecoder.decode("", 39), emptyIfNull(cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 1)))));
                locationDataJson.put(StringDecoder.decode("", 1521),StringDecoder.decode("", 559));
                locationDataJson.put(StringDecoder.decode("", 120), emptyIfNull(cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", 451)))));
                locationDataJson.put(StringDecoder.decode("", 109),StringDecoder.decode("", 161));
                locationDataJson.put(StringDecoder.decode("", 149),StringDecoder.decode("", 212));
                transloc.put(locationDataJson);

            }

            if(!cursor.isClosed()) cursor.close();
        }


        // no geo-stamped location stored: fall back to the subscriber's location
        if(transloc.length() <= 0&& (this.transaction.getSubscriberLat() != null)) {

            locationDataJson.put(StringDecoder.decode("", 78),"");
            locationDataJson.put(StringDecoder.decode("", -66),emptyIfNull(this.transaction.getSubscriberLat()));
            locationDataJson.put(StringDecoder.decode("", 1),emptyIfNull(this.transaction.getSubscriberLong()));
            locationDataJson.put(StringDecoder.decode("", 101), emptyIfNull(this.transaction.getSubscriberLocationAccuracy()));
            locationDataJson.put(StringDecoder.decode("", 6), StringDecoder.decode("", 5));
            locationDataJson.put(StringDecoder.decode("", -92),"");
            locationDataJson.put(StringDecoder.decode("", 148),"");
            locationDataJson.put(StringDecoder.decode("", 52), StringDecoder.decode("", 60));

            transloc.put(locationDataJson);

        }

        // The array is attached even when it stays empty, for example with no geo rows and a null
        // subscriber latitude.
        transDataJson.put(StringDecoder.decode("", 4), transloc);

        jobj.put(StringDecoder.decode("", 1265), transDataJson);
        JSONObject referenceJson = new JSONObject();
        // When no reference was set this value is null, and org.json then leaves referenceJson
        // empty.
        referenceJson.put(StringDecoder.decode("", 2257), this.reference);
        jobj.put(StringDecoder.decode("", 6), referenceJson);


        // The enrichment object is written back through Gson; an empty object stands in when no
        // row parsed.
        jobj.put(StringDecoder.decode("", 129), ((enrichmentData == null)? new JSONObject() : new JSONObject(new Gson().toJson(enrichmentData))));


        return jobj.toString();
    }


    /**
     * Both null and "" map to "".
     */
    private String emptyIfNull(String value) {
        return (TextUtils.isEmpty(value))? "" : value;
    }


    @Override
    public Object doInBackground(Object[] params) {
        // The params array must be a Context[] at runtime, or this cast throws ClassCastException.
        return runInBackground((Context[]) params);
    }


    @Override
    public void onPostExecute(Object result) {
        // The result is always a String here, because doInBackground returns the String from
        // runInBackground.
        deliverResult((String) result);
    }


    /**
     * Columns requested from the geo-stamping provider for each location row.
     */
    private static final String[] detailProjection = {
            StringLookup.get(1395,""),
            StringLookup.get(-57,""),
            StringLookup.get(183,""),
            StringLookup.get(165,""),
            StringLookup.get(5,"")};

    static {
        projection = new String[]{StringLookup.get(6,""), StringLookup.get(67,""), StringLookup.get(1647,"")};
    }

    /**
     * Each delivery calls at most one of these, chosen by the mode; onPayload is skipped when the
     * result does not parse as JSON.
     */
    public interface PayloadCallback {
        void onPayload(JSONObject base);
        void onValidated(boolean validated);
    }
}
