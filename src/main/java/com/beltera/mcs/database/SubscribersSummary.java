/*
 * Serves the SUBSCRIBERS_SUMMARY table through TableProvider; CONTENT_URI is derived at class load
 * from this class and table.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class SubscribersSummary extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(SubscribersSummary.class, OndotTables.SUBSCRIBERS_SUMMARY);

    @Override
    protected OndotTables getTable() {
        return OndotTables.SUBSCRIBERS_SUMMARY;
    }
}
