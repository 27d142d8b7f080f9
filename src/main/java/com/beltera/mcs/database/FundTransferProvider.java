/*
 * Serves the FUND_TRANSFERS table through TableProvider; CONTENT_URI is derived at class load from
 * this class and table.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class FundTransferProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(FundTransferProvider.class, OndotTables.FUND_TRANSFERS);

    @Override
    protected OndotTables getTable() {
        return OndotTables.FUND_TRANSFERS;
    }
}
