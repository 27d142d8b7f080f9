package com.beltera.mcs.database;

import android.net.Uri;

public class AccountAttributeProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(AccountAttributeProvider.class, OndotTables.ACCOUNT_ATTRIBUTES);

    @Override
    protected OndotTables getTable() {
        return OndotTables.ACCOUNT_ATTRIBUTES;
    }
}
