package com.beltera.mcs.database;

import android.net.Uri;

public class CardsProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(CardsProvider.class, OndotTables.CARDS);

    @Override
    protected OndotTables getTable() {
        return OndotTables.CARDS;
    }
}
