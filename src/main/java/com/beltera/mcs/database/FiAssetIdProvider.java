/*
 * Points TableProvider at the FI_ASSET_IDS table and replaces the inherited key column with one
 * StringDecoder produces; CONTENT_URI is derived once, at class load.
 */
package com.beltera.mcs.database;

import android.net.Uri;

import com.beltera.mcs.StringDecoder;

public class FiAssetIdProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(FiAssetIdProvider.class, OndotTables.FI_ASSET_IDS);

    @Override
    protected String getKeyColumn() {
        return StringDecoder.decode("", 24);
    }

    @Override
    protected OndotTables getTable() {
        return OndotTables.FI_ASSET_IDS;
    }
}
