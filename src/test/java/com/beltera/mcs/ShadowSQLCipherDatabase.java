package com.beltera.mcs;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * SQLCipher's native library is built for Android devices only and cannot load on the JVM test
 * host: its loading step does nothing here.
 */
@Implements(SQLiteDatabase.class)
public class ShadowSQLCipherDatabase {

    @Implementation
    protected static void loadLibs(Context context) {
    }
}
