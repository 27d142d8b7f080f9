/*
 * A single-method callback through which a finished background query reports its outcome to the
 * object that started it.
 */
package com.beltera.mcs.spendinsights.interfaces;

/**
 * Receives the result of a background query: the query type (or request id), the loaded object,
 * the request id (or position) and the filter key the query was started with.
 */
public interface QueryCompletionListener {
    void onQueryComplete(int queryType, Object result, int requestId, String filterKey);
}
