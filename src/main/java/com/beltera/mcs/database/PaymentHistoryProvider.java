/*
 * Serves the PAYMENT_HISTORY table through TableProvider; CONTENT_URI is derived at class load
 * from this class and table.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class PaymentHistoryProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(PaymentHistoryProvider.class, OndotTables.PAYMENT_HISTORY);

    @Override
    protected OndotTables getTable() {
        return OndotTables.PAYMENT_HISTORY;
    }
}
