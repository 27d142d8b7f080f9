/*
 * Serves the ATTACHMENTS table through TableProvider; CONTENT_URI comes from this class and table
 * at class load.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class AttachmentsProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(AttachmentsProvider.class, OndotTables.ATTACHMENTS);

    @Override
    protected OndotTables getTable() {
        return OndotTables.ATTACHMENTS;
    }
}
