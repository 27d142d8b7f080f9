/*
 * Points TableProvider at the TRAVEL_DESTINATIONS table; CONTENT_URI is derived once, at class
 * load, from this class and table.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class TravelDestinationProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(TravelDestinationProvider.class, OndotTables.TRAVEL_DESTINATIONS);

    @Override
    protected OndotTables getTable() {
        return OndotTables.TRAVEL_DESTINATIONS;
    }
}
