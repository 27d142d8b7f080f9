package com.beltera.mcs.database.operation;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.api.connector.ApiResponseCallback;
import com.beltera.mcs.database.ClickToCallProvider;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ClickToCallOperation extends BaseOperation {

    /**
     * Constructor
     *
     * @param name The name of the operation
     * @param params The parameters given to the operation
     * @param apiConnector The connector used by the operation
     *
     * @category Constructors
     */
    public ClickToCallOperation(String name, Map<String, Object> params, ApiResponseCallback apiConnector) {
        this.params = params;
        this.connector = apiConnector;
        this.name = name;
    }

    /**
     * This will be the code run in the background to perform tasks and save data to the database
     *
     * @param contexts The contexts the operation runs with; the first one is used
     *
     * @return The result of the base operation, or null on failure
     *
     * @category Execution overrides
     */
    @Override
    public String execute(Context... contexts)
    {
        try
        {
            this.syncClickToCallRecords(contexts[0]);

            return super.execute(contexts);
        }
        catch (ClickToCallOperation$NullPointerException ex) { return null; }
    }

    /**
     * Replace the stored click-to-call records with the ones in the response.
     *
     * @param context The context to access the database from
     */
    public void syncClickToCallRecords(Context context)
    {

        ContentResolver resolver = context.getContentResolver();

        if (this.params == null) { return; }

        int status = -1;
        if(this.params.containsKey(StringLookup.lookup(27 * 29, ""))){ status = Integer.parseInt(((Map<String, Object>) this.params.get(StringLookup.lookup(4, ""))).get(StringLookup.lookup(-30, "")).toString()); }
        if(status != 0){ return; }
        resolver.delete(ClickToCallProvider.CONTENT_URI, null, null);

        List<Map<String, Object>> data = (List<Map<String, Object>>) this.params.get(StringLookup.lookup(-43, ""));
        if (data != null) {
            ContentValues vals;
            List<ContentValues> valsList = new ArrayList<ContentValues>();
            if (!data.isEmpty() && data.get(0) != null) {
                Map<String, Object> internalData = data.get(0);
                if (internalData != null) {
                    List<Map<String, Object>> entries = (List<Map<String, Object>>) internalData.get(StringLookup.lookup(45, ""));

                    if(entries != null) {
                        for (Map<String, Object> row : entries) {
                            if (row != null && row.entrySet().iterator().hasNext()) {
                                vals = new ContentValues();
                                vals.put(StringLookup.lookup(243, ""), MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());

                                if (row.get(StringLookup.lookup(405, "")) != null) {
                                    vals.put(StringLookup.lookup(-8, ""), row.get(StringLookup.lookup(6, "")).toString());
                                }

                                if (row.get(StringLookup.lookup(109, "")) != null) {
                                    try {
                                        String jsonString = OnDotAppUtils.toJson(row.get(StringLookup.lookup(423, ""))).toString();
                                        if (jsonString != null) {
                                            vals.put(StringLookup.lookup(70, ""), jsonString);
                                        }
                                    } catch (JSONException ex) {
                                        AppLogger logger = new AppLogger();
                                        logger.logMessage(StringLookup.lookup(44, ""), new StringBuilder().append(StringLookup.lookup(935, "")).append(ex.getMessage()).toString());
                                    }
                                }

                                vals.put(StringLookup.lookup(527, ""), (new Date().getTime()));
                                valsList.add(vals);
                            }
                        }
                    }

                    if (!valsList.isEmpty()) {
                        ContentValues[] valsArray = new ContentValues[valsList.size()];
                        resolver.bulkInsert(ClickToCallProvider.CONTENT_URI, valsList.toArray(valsArray));
                    }
                }
            }
        }
    }

    /*********************************/
    /*                               */
    /*  ASYNC INTERFACE FUNCTIONS    */
    /*                               */
    /*********************************/

    /**
     * The building blocks of the AsyncTask class in java.
     *
     * @param contexts The context for the application to make decisions for when saving changes to the database
     *
     * @return The result of the "execute" method, or null on failure
     *
     * @category Execution overrides
     */
    @Override
    public Object doInBackground(Object[] contexts) {
        try { return this.execute((Context[]) contexts); }
        catch (ClickToCallOperation$NullPointerException e) { return null; }
    }
}
