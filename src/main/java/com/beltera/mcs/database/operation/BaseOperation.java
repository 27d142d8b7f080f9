package com.beltera.mcs.database.operation;

import android.content.Context;

import com.beltera.mcs.api.connector.ApiConnector2;
import com.beltera.mcs.utils.OnDotAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the tasks that store an API response in the database; subclasses use several names for the same fields and
 * steps. Each step name below is overridden and called through super by a subclass (run: CardSyncOperation, execute:
 * AssetSyncOperation, storeInsights: SpendInsightsSaveTask, deliverResult: TransactionPayloadTask ...), so all stay.
 */
public class BaseOperation extends OnDotAsyncTask {

    protected Map<String, Object> params;
    protected Map<String, Object> response;
    protected Map<String, Object> requestData;
    protected Map<String, Object> responseData;
    protected Map<String, Object> data;
    protected Map<String, Object> settings;
    protected Map<String, Object> requestParams;
    protected Map<String, Object> responseMap;
    protected Map<String, Object> responseDictionary;
    protected Map<String, Object> parameters;
    protected Map<String, Object> paging;

    protected ApiConnector2 connector;
    protected ApiConnector2 apiConnector;

    protected String name;
    protected String key;
    protected String tag;
    protected String uuid;
    protected String requestTag;
    protected String requestUri;
    protected String url;
    protected String userId;
    protected String endpoint;
    protected String operation;

    /** Ids of the rows received in the response; the stored rows not among them are deleted. */
    protected List<String> ids = new ArrayList<>();
    protected List<String> cardIds = new ArrayList<>();
    protected List<String> accountIds = new ArrayList<>();

    /** The name the operation was dispatched under, whichever field the subclass keeps it in. */
    private String operationName() {
        for (String value : new String[]{name, key, tag, uuid, requestTag, requestUri, url, userId, endpoint, operation}) {
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /** The background step once the subclass stored its data: returns the name of the operation. */
    public String run(Context... contexts) {
        return operationName();
    }

    public String execute(Context... contexts) {
        return operationName();
    }

    public String executeSync(Context... contexts) {
        return operationName();
    }

    public String process(Context... contexts) {
        return operationName();
    }

    public String runSync(Context... contexts) {
        return operationName();
    }

    public String syncInBackground(Context... contexts) {
        return operationName();
    }

    public String syncMessages(Context... contexts) {
        return operationName();
    }

    public String syncTransactions(Context... contexts) {
        return operationName();
    }

    public String storeInsights(Context... contexts) {
        return operationName();
    }

    @Override
    public Object doInBackground(Object... contexts) {
        return run((Context[]) contexts);
    }

    @Override
    public void onPostExecute(Object result) {
        onOperationFinished((String) result);
    }

    /** Runs on the main thread once the operation is over; result is null when storing failed. */
    public void onOperationFinished(String result) {
    }

    public void handleResult(String result) {
        onOperationFinished(result);
    }

    public void onSaveComplete(String result) {
        onOperationFinished(result);
    }

    public String runInBackground(Context... contexts) {
        return operationName();
    }

    public void deliverResult(String result) {
        onOperationFinished(result);
    }
}
