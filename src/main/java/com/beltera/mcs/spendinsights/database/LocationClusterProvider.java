/*
 * Exposes a single location-cluster table in an SQLCipher database, opened through DatabaseHelper,
 * as an Android ContentProvider. CONTENT_URI is built once at class load from a looked-up prefix,
 * the provider authority and the table name. Writes go through replace, so a row whose key already
 * exists is overwritten. Query cursors are registered on the request Uri, so the change
 * notifications sent by bulkInsert and update make observing loaders reload.
 */
package com.beltera.mcs.spendinsights.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.provider.Settings;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.database.DatabaseHelper;
import com.beltera.mcs.database.DatabaseKeys;
import com.beltera.mcs.database.OndotTables;

import java.util.Objects;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class LocationClusterProvider extends ContentProvider {

    /**
     * Set only in the static block, after authority and tableName.
     */
    public static final Uri CONTENT_URI;
    private static final String authority;
    private static final String tableName;
    private DatabaseHelper dbHelper;

    /**
     * Any exception, such as the application context not being ready, turns into a null authority;
     * string concatenation then puts the text "null" into CONTENT_URI.
     */
    private static String buildAuthority(){
        String auth = null;
        try{
            Context ctx = MCSApplicationInstance.getAppContext();
            auth = DatabaseKeys.getAuthority(ctx, LocationClusterProvider.class);
        }
        catch(Exception e){
            auth = null;
        }
        return auth;
    }

    /**
     * synchronized keeps two bulk inserts on this provider from overlapping their transactions.
     */
    public synchronized int bulkInsert(Uri uri, ContentValues[] values) {
        final String table = OndotTables.LOCATION_CLUSTER.getName();
        final SQLiteDatabase databaseObject = dbHelper.getWritableDatabase(dbHelper.getIdentifier());
        long id = 0;
        int res = 0;

        databaseObject.beginTransaction();
        try {
            // All rows share one transaction. replace returns -1 on failure, so the first row
            // without a positive id throws and the rows before it are rolled back.
            for (ContentValues cv : values) {
                id = (Integer.parseInt("") == 0 ? databaseObject.replace(table, null, cv) : 0);
                if (id > 0) {
                    continue;
                }
                throw new SQLException(StringDecoder.decode("", 118) + uri);
            }
            res = (Integer.parseInt("") == 0 ? values.length : 1);
            if(Integer.parseInt("") == 0)
                databaseObject.setTransactionSuccessful();
            Objects.requireNonNull(getContext()).getContentResolver()
                    .notifyChange(uri, null);
        } finally {
            // Ending the transaction in finally commits only when it was marked successful, and
            // discards the rows when an exception escaped.
            databaseObject.endTransaction();
        }

        return res;
    }

    /**
     * Returns the row count from the database. Observers of CONTENT_URI are notified, whatever Uri
     * was passed.
     */
    public int delete(Uri uri, String arg1, String[] arg2) {
        int affected = 1;
        affected = dbHelper.getWritableDatabase(dbHelper.getIdentifier())
                .delete(OndotTables.LOCATION_CLUSTER.getName(),
                        arg1,
                        arg2);
        Objects.requireNonNull(getContext()).getContentResolver().notifyChange(CONTENT_URI, null);
        return affected;
    }

    /**
     * Reports the type the resolver gives for the system settings Uri, or null if that lookup
     * throws.
     */
    public String getType(Uri uri) {
        String result = null;
        try {
            result = Objects.requireNonNull(getContext()).getContentResolver().getType(Settings.System.CONTENT_URI);
        } catch (Exception e) {
            result = null;
        }

        return result;
    }

    /**
     * A single row is written with replace outside any explicit transaction; the returned Uri is
     * the table name followed by the new row id, so id 42 ends in "42".
     */
    public Uri insert(Uri uri, ContentValues values) {
        long id = (Integer.parseInt("") == 0 ? dbHelper
                .getWritableDatabase(dbHelper.getIdentifier())
                .replace(OndotTables.LOCATION_CLUSTER.getName(), null, values) : 0);

        return Uri.parse(new StringBuilder((Integer.parseInt("") == 0 ? tableName : "")).append((Integer.parseInt("") == 0 ? "" : null)).append(id).toString());
    }

    /**
     * A false result tells Android the provider failed to start when the database helper cannot be
     * built.
     */
    public boolean onCreate() {
        boolean result = false;
        try {
            dbHelper = new DatabaseHelper(getContext());
            result = true;

        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * When the caller passes no sortOrder, a default ordering is applied. Registering the cursor
     * on the given uri lets notifyChange on that uri refresh it.
     */
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = (Integer.parseInt("") == 0 ? new SQLiteQueryBuilder() : null);

        if(Integer.parseInt("") == 0)
            queryBuilder.setTables(OndotTables.LOCATION_CLUSTER.getName());
        Cursor cursor = queryBuilder.query( (Integer.parseInt("") == 0 ? dbHelper.getWritableDatabase(dbHelper.getIdentifier()) : null), projection, selection, selectionArgs, null,
                null, sortOrder != null ? sortOrder : StringDecoder.decode("", 4));

        cursor.setNotificationUri(Objects.requireNonNull(getContext()).getContentResolver(), uri);

        return cursor;
    }

    /**
     * Returns the number of rows changed and notifies observers of the given uri.
     */
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int affected = 1;

        affected = dbHelper
                .getWritableDatabase(dbHelper.getIdentifier()).update(OndotTables.LOCATION_CLUSTER.getName(),
                        values, selection, selectionArgs);
        Objects.requireNonNull(getContext()).getContentResolver().
                notifyChange(uri, null);

        return affected;
    }

    static {
        // authority and tableName must be assigned before CONTENT_URI is built; the authority
        // lookup depends on the application context at class load.
        authority = buildAuthority();
        tableName = OndotTables.LOCATION_CLUSTER.getName();
        CONTENT_URI = Uri.parse(StringLookup.get(69, "")
                + authority + ""
                + tableName);
    }
}
