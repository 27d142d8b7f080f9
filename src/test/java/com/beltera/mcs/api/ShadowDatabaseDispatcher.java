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
    static String operation;

    @Implementation
    protected String dispatchOperation(Context context, Map<String, Object> map, Map<String, Object> map2, String str, ApiResponseCallback iApiResponse) {
        ShadowDatabaseDispatcher.context = context;
        response = map2;
        operation = str;
        return null;
    }
}
