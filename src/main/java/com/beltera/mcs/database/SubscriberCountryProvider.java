/*
 * Points TableProvider at the SUBSCRIBER_COUNTRIES table; CONTENT_URI is derived once, at class
 * load, from this class and table.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class SubscriberCountryProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(SubscriberCountryProvider.class, OndotTables.SUBSCRIBER_COUNTRIES);

    @Override
    protected OndotTables getTable() {
        return OndotTables.SUBSCRIBER_COUNTRIES;
    }
}
