/*
 * Serves the USER_CHANNELS table through TableProvider; CONTENT_URI is derived at class load from
 * this class and table.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class UserChannelsProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(UserChannelsProvider.class, OndotTables.USER_CHANNELS);

    @Override
    protected OndotTables getTable() {
        return OndotTables.USER_CHANNELS;
    }
}
