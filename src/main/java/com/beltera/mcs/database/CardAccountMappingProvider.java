/*
 * Points TableProvider at the CARD_ACCOUNT_MAPPING table; CONTENT_URI is derived once, at class
 * load, from this class and table.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class CardAccountMappingProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(CardAccountMappingProvider.class, OndotTables.CARD_ACCOUNT_MAPPING);

    @Override
    protected OndotTables getTable() {
        return OndotTables.CARD_ACCOUNT_MAPPING;
    }
}
