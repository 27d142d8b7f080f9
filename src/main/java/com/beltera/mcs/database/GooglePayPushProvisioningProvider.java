/*
 * Points TableProvider at the GOOGLE_PAY_PUSH_PROVISIONING table; CONTENT_URI is derived once, at
 * class load, from this class and that table.
 */
package com.beltera.mcs.database;

import android.net.Uri;

public class GooglePayPushProvisioningProvider extends TableProvider {

    public static final Uri CONTENT_URI = DatabaseKeys.getContentUri(GooglePayPushProvisioningProvider.class, OndotTables.GOOGLE_PAY_PUSH_PROVISIONING);

    @Override
    protected OndotTables getTable() {
        return OndotTables.GOOGLE_PAY_PUSH_PROVISIONING;
    }
}
