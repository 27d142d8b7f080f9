/*
 * Serves the MESSAGES table through TableProvider; CONTENT_URI comes from this class and table at
 * class load.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class MessageProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(MessageProvider.class, OndotTables.MESSAGES);

    @Override
    protected OndotTables getTable() {
        return OndotTables.MESSAGES;
    }
}
