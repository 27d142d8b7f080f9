/*
 * Points TableProvider at the ALERT_GROUP_MAPPING table; CONTENT_URI is derived once, at class
 * load, from this class and table.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class AlertGroupMappingProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(AlertGroupMappingProvider.class, OndotTables.ALERT_GROUP_MAPPING);

    @Override
    protected OndotTables getTable() {
        return OndotTables.ALERT_GROUP_MAPPING;
    }
}
