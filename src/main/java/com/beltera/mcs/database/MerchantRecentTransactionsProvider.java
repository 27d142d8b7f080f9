/*
 * Points TableProvider at the MERCHANT_RECENT_TRANSACTIONS table; CONTENT_URI is derived once, at
 * class load, from this class and that table.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class MerchantRecentTransactionsProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(MerchantRecentTransactionsProvider.class, OndotTables.MERCHANT_RECENT_TRANSACTIONS);

    @Override
    protected OndotTables getTable() {
        return OndotTables.MERCHANT_RECENT_TRANSACTIONS;
    }
}
