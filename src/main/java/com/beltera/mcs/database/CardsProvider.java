/*
 * Points TableProvider at the CARDS table and overrides the inherited key column with one
 * StringDecoder yields; CONTENT_URI is fixed at class load.
 */
package com.beltera.mcs.database;

import android.net.Uri;

import com.beltera.mcs.StringDecoder;

public class CardsProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(CardsProvider.class, OndotTables.CARDS);

    @Override
    protected String getKeyColumn() {
        return StringDecoder.decode("", 20);
    }

    @Override
    protected OndotTables getTable() {
        return OndotTables.CARDS;
    }
}
