/*
 * Serves the PAYMENT_PORTFOLIO table through TableProvider; CONTENT_URI is derived at class load
 * from this class and table.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class PaymentPortfolioProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(PaymentPortfolioProvider.class, OndotTables.PAYMENT_PORTFOLIO);

    @Override
    protected OndotTables getTable() {
        return OndotTables.PAYMENT_PORTFOLIO;
    }
}
