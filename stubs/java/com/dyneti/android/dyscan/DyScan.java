// Stand-in for the DyScan card-scanning SDK, which is not on Maven Central: it keeps the key that
// the app starts it with; no camera scanning is done.
package com.dyneti.android.dyscan;

import android.content.Context;

public final class DyScan {

    private static String apiKey;

    private DyScan() {
    }

    public static void init(Context context, String key) {
        apiKey = key;
    }
}
