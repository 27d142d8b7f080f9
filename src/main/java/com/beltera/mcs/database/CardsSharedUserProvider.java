/*
 * Serves the CARD_SHARED_USERS table through TableProvider; CONTENT_URI is derived at class load
 * from this class and table.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class CardsSharedUserProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(CardsSharedUserProvider.class, OndotTables.CARD_SHARED_USERS);

    @Override
    protected OndotTables getTable() {
        return OndotTables.CARD_SHARED_USERS;
    }
}
