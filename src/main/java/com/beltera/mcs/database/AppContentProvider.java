/*
 * Gives the app direct access to an encrypted SQLCipher database, rather than through the standard
 * ContentResolver calls, whose delete, insert, query and update overrides return only 0 or null.
 * Reads go through queryDatabase, which runs a caller-built SQLiteQueryBuilder on a readable
 * database and ties the cursor to a URI. Writes go through insertRows, which gets a writable
 * database from getDatabase and inserts a batch in one transaction. Both use the DatabaseHelper
 * made in onCreate, so onCreate must have run first.
 */
package com.beltera.mcs.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.provider.Settings;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.logger.AppLogger;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

/* Database related class used to provide database access to the app */
public class AppContentProvider extends ContentProvider {

    /**
     * Set in onCreate; while it is null, the accessors below end in their catch blocks and return
     * null or zero.
     */
    DatabaseHelper databaseHelper;
    private AppLogger logger = new AppLogger();

    public SQLiteDatabase getDatabase() {
        try {
            // The helper's identifier is passed as the password argument; a null helper lands in
            // the catch and yields null.
            return databaseHelper.getWritableDatabase(
                    databaseHelper.getIdentifier());

        } catch (NullPointerException e) {
            return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deleting through the provider is not supported; it always reports zero rows affected.
        return 0;
    }

    /* Returns the MIME type of the system settings content URI */
    @Override
    public String getType(Uri dbUri) {
        try {
            // Ignores dbUri and answers with the type for Settings.System.CONTENT_URI; a null
            // context ends in the catch.
            return getContext().getContentResolver().getType(
                    Settings.System.CONTENT_URI);
        } catch (NullPointerException e) {
            return null;
        }

    }

    /* Inserting through the provider is not supported; always returns null */
    @Override
    public Uri insert(Uri uri, ContentValues cv) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Create our DatabaseHelper class overriding the SQLiteOpenHelper methods
        try {
            this.databaseHelper = new DatabaseHelper(getContext());
            return true;
        } catch (NullPointerException e) {
            return false;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        // Not supported; always returns null
        return null;

    }

    /*Method used for querying the DB without having to use
    a ContentResolver.  Returns a cursor with the results. */
    public Cursor queryDatabase(SQLiteQueryBuilder queryBuilder, Uri uri,
            String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        try {
            logger.logMessage(StringLookup.lookup(215, ""),
                    StringLookup.lookup(61, "") + databaseHelper.getIdentifier());

            // Group-by and having are passed as null, so only the builder's own settings, the
            // selection and the sort order shape the result.
            Cursor cursor = queryBuilder.query(databaseHelper.getReadableDatabase(databaseHelper.
                    getIdentifier()), projection, selection, selectionArgs,
                    null, null, sortOrder);
            if (cursor != null) {
                // Registering the cursor on uri lets insertRows' notifyChange for the same URI
                // mark it as changed.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
            }
            return cursor;
        } catch (Exception e) {
            // Any failure, such as a missing helper or bad SQL, reaches the caller only as a null
            // cursor.
            return null;
        }
    }

    /* insert multiple entries into the database */
    public int insertRows(Context context, String table, Uri uri,
            ContentValues[] values, boolean replaceOnConflict) {
        int numInserted = 0;
        SQLiteDatabase db = getDatabase();

        // One transaction makes the batch all-or-nothing: if the third of five rows fails, the
        // first two are rolled back.
        db.beginTransaction();

        try {
            for (ContentValues insertValues : values) {
                long id = -1;
                if (replaceOnConflict) {
                    id = db.replace(table, null, insertValues);
                } else {
                    id = db.insertOrThrow(table, null, insertValues);
                }
                // A row id of zero or less counts as failure and is thrown, which skips
                // setTransactionSuccessful.
                if (id <= 0) {
                    throw new SQLException(StringLookup.lookup(1953, "") + uri);
                }
            }
            numInserted = values.length;
            // An empty array commits nothing, sends no notification and returns 0.
            if (numInserted > 0) {
                db.setTransactionSuccessful();
                context.getContentResolver().notifyChange(uri, null);
            }
        } finally {
            // Runs on both success and throw, so the transaction never stays open.
            db.endTransaction();
        }
        return numInserted;
    }

    /* Batch dbOperation method on a synchronized block */
    public int insertRowsSafely(Context context, String table, Uri uri,
            ContentValues[] values) {
        try {
            // Locking on the provider keeps concurrent batches from interleaving; plain insert
            // means a duplicate key fails the batch.
            synchronized (this) {
                return insertRows(context, table, uri, values, false);
            }
        } catch (NullPointerException e) {
            // A null database or values array ends here as 0; SQLException still propagates.
            return 0;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }

}
