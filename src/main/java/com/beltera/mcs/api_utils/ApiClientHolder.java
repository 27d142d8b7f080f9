/*
 * Lazily creates one OkHttpClient on the first call and hands that same instance back on later
 * calls.
 */
package com.beltera.mcs.api_utils;

import okhttp3.OkHttpClient;

public class ApiClientHolder {

    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
