/*
 * Points TableProvider at the FRAUD_TRANSACTIONS table and replaces the inherited key column with
 * one StringDecoder produces; CONTENT_URI is derived once, when the class loads.
 */
package com.beltera.mcs.database;

import android.net.Uri;

import com.beltera.mcs.StringDecoder;

public class FraudTransactionsProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(FraudTransactionsProvider.class, OndotTables.FRAUD_TRANSACTIONS);

    @Override
    protected String getKeyColumn() {
        return StringDecoder.decode(4, "");
    }

    @Override
    protected OndotTables getTable() {
        return OndotTables.FRAUD_TRANSACTIONS;
    }
}
