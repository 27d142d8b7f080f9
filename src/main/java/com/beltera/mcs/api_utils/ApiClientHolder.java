package com.beltera.mcs.api_utils;

import okhttp3.y_2;

public class ApiClientHolder {

    private static y_2 client;

    public static y_2 getClient() {
        if (client == null) {
            client = new y_2();
        }
        return client;
    }
}
