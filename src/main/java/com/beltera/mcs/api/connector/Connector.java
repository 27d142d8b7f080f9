/*
 * Contract for a send that takes a context and reports completion through a CompletionCallback.
 */
package com.beltera.mcs.api.connector;

import android.content.Context;

import com.beltera.mcs.interfaces.CompletionCallback;

public interface Connector {

    void send(Context context, CompletionCallback callback);
}
