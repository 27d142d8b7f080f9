/*
 * Contract for running work with a context and reporting the outcome to an ApiResponseCallback.
 */
package com.beltera.mcs.api.connector;

import android.content.Context;

public interface ConnectorExecutor {

    void execute(Context context, ApiResponseCallback connector);
}
