package com.beltera.mcs.database;

import android.net.Uri;

public class FraudTransactionsProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(FraudTransactionsProvider.class, OndotTables.FRAUD_TRANSACTIONS);

    @Override
    protected OndotTables getTable() {
        return OndotTables.FRAUD_TRANSACTIONS;
    }
}
