/*
 * A table provider bound to the MERCHANT_INSIGHTS table, with a content URI built from this class
 * and that same table.
 */
package com.beltera.mcs.spendinsights.database;

import android.net.Uri;

import com.beltera.mcs.database.DatabaseKeys;
import com.beltera.mcs.database.OndotTables;
import com.beltera.mcs.database.TableProvider;

public class MerchantInsightsProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(MerchantInsightsProvider.class, OndotTables.MERCHANT_INSIGHTS);

    /** Columns read from this table; null reads every column. */
    public static final String[] PROJECTION = null;

    /**
     * This returns the same table the content URI was built from, so the two must change together.
     */
    @Override
    protected OndotTables getTable() {
        return OndotTables.MERCHANT_INSIGHTS;
    }
}
