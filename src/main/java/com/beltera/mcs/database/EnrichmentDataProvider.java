package com.beltera.mcs.database;

import android.net.Uri;

public class EnrichmentDataProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(EnrichmentDataProvider.class, OndotTables.ENRICHMENT_DATA);

    public static final Uri BASE_URI = CONTENT_URI;

    @Override
    protected OndotTables getTable() {
        return OndotTables.ENRICHMENT_DATA;
    }
}
