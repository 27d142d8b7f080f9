/*
 * Points TableProvider at the ALERT_CHANNEL_MAPPING table; CONTENT_URI is derived once, at class
 * load, from this class and table.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class AlertChannelMappingProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(AlertChannelMappingProvider.class, OndotTables.ALERT_CHANNEL_MAPPING);

    @Override
    protected OndotTables getTable() {
        return OndotTables.ALERT_CHANNEL_MAPPING;
    }
}
