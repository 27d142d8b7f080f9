/*
 * Base background operation whose step methods all return the first non-null of ten name-like
 * fields and whose result hooks all lead to onOperationFinished. doInBackground calls run and
 * onPostExecute passes run's value on to onOperationFinished, so a subclass changes the work by
 * overriding run and reacts to it by overriding onOperationFinished. No step here touches the
 * maps, connectors or id lists.
 */
package com.beltera.mcs.database.operation;

import android.content.Context;

import com.beltera.mcs.api.connector.ApiResponseCallback;
import com.beltera.mcs.utils.OnDotAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Subclasses use several names for the same fields and steps; each step name below is overridden and called through
 * super by some subclass, so all stay.
 */
public class BaseOperation extends OnDotAsyncTask {

    /**
     * The maps start null until a subclass fills them; the three id lists below start empty, never
     * null.
     */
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

    protected ApiResponseCallback connector;
    protected ApiResponseCallback apiConnector;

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

    protected List<String> ids = new ArrayList<>();
    protected List<String> cardIds = new ArrayList<>();
    protected List<String> accountIds = new ArrayList<>();

    private String operationName() {
        // Field order decides the result: with name null, tag "t1" and url "u" it returns "t1";
        // when all ten are null it returns null.
        for (String value : new String[]{name, key, tag, uuid, requestTag, requestUri, url, userId, endpoint, operation}) {
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /**
     * The only step doInBackground calls; execute, executeSync and the other step names return the
     * same value but nothing here calls them.
     */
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
        // The cast means run's String is exactly what reaches onOperationFinished.
        onOperationFinished((String) result);
    }

    /**
     * Empty by default; handleResult, onSaveComplete and deliverResult all call it, so one
     * override covers every result path.
     */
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
