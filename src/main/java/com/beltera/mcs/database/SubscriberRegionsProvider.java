/*
 * Points TableProvider at the SUBSCRIBER_REGIONS table; CONTENT_URI is derived once, at class
 * load, from this class and table.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class SubscriberRegionsProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(SubscriberRegionsProvider.class, OndotTables.SUBSCRIBER_REGIONS);

    @Override
    protected OndotTables getTable() {
        return OndotTables.SUBSCRIBER_REGIONS;
    }
}
