/*
 * Points TableProvider at the CUSTOMER_INFO_CHANNELS table; CONTENT_URI is derived once, at class
 * load, from this class and table.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class CustomerInfoChannelProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(CustomerInfoChannelProvider.class, OndotTables.CUSTOMER_INFO_CHANNELS);

    @Override
    protected OndotTables getTable() {
        return OndotTables.CUSTOMER_INFO_CHANNELS;
    }
}
