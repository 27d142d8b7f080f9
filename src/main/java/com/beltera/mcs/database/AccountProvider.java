/*
 * Points TableProvider at the ACCOUNTS table and swaps in a key column produced by StringDecoder;
 * CONTENT_URI is derived once, at class load.
 */
package com.beltera.mcs.database;

import android.net.Uri;

import com.beltera.mcs.StringDecoder;

public class AccountProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(AccountProvider.class, OndotTables.ACCOUNTS);

    @Override
    protected String getKeyColumn() {
        return StringDecoder.decode("", 66);
    }

    @Override
    protected OndotTables getTable() {
        return OndotTables.ACCOUNTS;
    }
}
