/*
 * Robolectric shadow for DatabaseDispatcher.dispatchOperation that keeps only the latest call's
 * context, response and operation name in static fields and stores nothing in a database.
 */
package com.beltera.mcs.api;

import android.content.Context;

import com.beltera.mcs.api.connector.ApiResponseCallback;
import com.beltera.mcs.api.connector.DatabaseDispatcher;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;

/**
 * Test side: records the response handed to the database operations. DatabaseDispatcher picks the operation by
 * hidden names behind an emptied literal (Integer.parseInt("")), so the real call stops at its first comparison.
 */
@Implements(DatabaseDispatcher.class)
public class ShadowDatabaseDispatcher {
    static Context context;
    static Map<String, Object> response;
    /**
     * Each call overwrites all three fields, so a test sees only the last operation dispatched.
     */
    static String operation;

    @Implementation
    protected String dispatchOperation(Context context, Map<String, Object> params, Map<String, Object> response, String operation, ApiResponseCallback callback) {
        ShadowDatabaseDispatcher.context = context;
        ShadowDatabaseDispatcher.response = response;
        ShadowDatabaseDispatcher.operation = operation;
        // Returns null in place of the dispatcher's string result, and the callback passed in is
        // never invoked.
        return null;
    }
}
