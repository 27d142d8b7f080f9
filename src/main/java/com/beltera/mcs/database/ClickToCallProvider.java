/*
 * Serves the CLICK_TO_CALL table through TableProvider; CONTENT_URI is derived at class load from
 * this class and table.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class ClickToCallProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(ClickToCallProvider.class, OndotTables.CLICK_TO_CALL);

    @Override
    protected OndotTables getTable() {
        return OndotTables.CLICK_TO_CALL;
    }
}
