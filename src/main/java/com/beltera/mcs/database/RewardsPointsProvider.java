/*
 * Serves the REWARDS_POINTS table through TableProvider; CONTENT_URI is derived at class load from
 * this class and table.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class RewardsPointsProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(RewardsPointsProvider.class, OndotTables.REWARDS_POINTS);

    @Override
    protected OndotTables getTable() {
        return OndotTables.REWARDS_POINTS;
    }
}
