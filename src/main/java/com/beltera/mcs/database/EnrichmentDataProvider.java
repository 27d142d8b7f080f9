package com.beltera.mcs.database;

import android.net.Uri;

import com.beltera.mcs.StringLookup;

public class EnrichmentDataProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(EnrichmentDataProvider.class, OndotTables.ENRICHMENT_DATA);

    /**
     * The same Uri object as CONTENT_URI, not a second address.
     */
    public static final Uri BASE_URI = CONTENT_URI;

    @Override
    protected String getKeyColumn() {
        return StringLookup.get(235, "");
    }

    @Override
    protected OndotTables getTable() {
        return OndotTables.ENRICHMENT_DATA;
    }
}
