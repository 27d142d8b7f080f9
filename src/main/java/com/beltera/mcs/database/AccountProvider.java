package com.beltera.mcs.database;

import android.net.Uri;

public class AccountProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(AccountProvider.class, OndotTables.ACCOUNTS);

    @Override
    protected OndotTables getTable() {
        return OndotTables.ACCOUNTS;
    }
}
