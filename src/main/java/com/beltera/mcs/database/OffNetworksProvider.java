/*
 * Serves the OFF_NETWORKS table through TableProvider; CONTENT_URI is derived at class load from
 * this class and table.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class OffNetworksProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(OffNetworksProvider.class, OndotTables.OFF_NETWORKS);

    @Override
    protected OndotTables getTable() {
        return OndotTables.OFF_NETWORKS;
    }
}
