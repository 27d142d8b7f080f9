/*
 * Serves the PASSCODES table through TableProvider; CONTENT_URI comes from this class and table at
 * class load.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class PasscodeProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(PasscodeProvider.class, OndotTables.PASSCODES);

    @Override
    protected OndotTables getTable() {
        return OndotTables.PASSCODES;
    }
}
