package com.beltera.mcs.database;

import android.net.Uri;

import com.beltera.mcs.StringLookup;

public class AccountAttributeProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(AccountAttributeProvider.class, OndotTables.ACCOUNT_ATTRIBUTES);

    @Override
    protected String getKeyColumn() {
        // A non-null key column lets one trailing segment after account_attributes restrict every
        // operation to rows holding that value.
        return StringLookup.lookup(945, "");
    }

    @Override
    protected OndotTables getTable() {
        return OndotTables.ACCOUNT_ATTRIBUTES;
    }
}
