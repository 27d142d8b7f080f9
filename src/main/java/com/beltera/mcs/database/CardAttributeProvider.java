/*
 * Serves the CARD_ATTRIBUTES table through TableProvider; CONTENT_URI is derived at class load
 * from this class and table.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class CardAttributeProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(CardAttributeProvider.class, OndotTables.CARD_ATTRIBUTES);

    @Override
    protected OndotTables getTable() {
        return OndotTables.CARD_ATTRIBUTES;
    }
}
