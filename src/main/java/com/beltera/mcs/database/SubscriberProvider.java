/*
 * Serves the SUBSCRIBERS table through TableProvider; CONTENT_URI comes from this class and table
 * at class load.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class SubscriberProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(SubscriberProvider.class, OndotTables.SUBSCRIBERS);

    @Override
    protected OndotTables getTable() {
        return OndotTables.SUBSCRIBERS;
    }
}
