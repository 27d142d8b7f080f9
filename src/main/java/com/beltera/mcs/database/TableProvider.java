/*
 * Runs query, insert, bulk insert, delete and update against the single SQL table named by
 * getTable, and lets a URI segment narrow rows when getKeyColumn is non-null. select and
 * selectArgs both call keyOf and must stay in step: one puts a key clause ahead of the caller's
 * selection, the other puts the key first among the arguments. Delete and update notify observers
 * of the URI exactly as passed in, even when no row changed.
 */
package com.beltera.mcs.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import net.sqlcipher.database.SQLiteQueryBuilder;

import java.util.List;

/**
 * A URI with one segment after the table (content://authority/table/key) names the rows whose key column holds that
 * segment.
 */
public abstract class TableProvider extends AppContentProvider {

    protected abstract OndotTables getTable();

    /**
     * Null by default, which turns key matching off so the path never filters rows.
     */
    protected String getKeyColumn() {
        return null;
    }

    private String keyOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // Only a table segment followed by exactly one last segment yields a key: [cards, 42]
        // gives 42, while [cards] or [cards, 42, x] give null.
        int table = segments.indexOf(getTable().getName());
        return getKeyColumn() != null && table >= 0 && table == segments.size() - 2 ? segments.get(table + 1) : null;
    }

    private String select(Uri uri, String selection) {
        if (keyOf(uri) == null) {
            return selection;
        }
        String row = getKeyColumn() + " = ?";
        // Parentheses keep a caller's OR inside the key match: "a=1 OR b=2" becomes "<column> = ?
        // AND (a=1 OR b=2)".
        return TextUtils.isEmpty(selection) ? row : row + " AND (" + selection + ")";
    }

    private String[] selectArgs(Uri uri, String[] selectionArgs) {
        String key = keyOf(uri);
        if (key == null) {
            return selectionArgs;
        }
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        // The key fills the first placeholder because its clause comes first; ["x"] becomes [key,
        // "x"] and null becomes [key].
        args[0] = key;
        if (count > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, count);
        }
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(getTable().getName());
        return queryDatabase(queryBuilder, uri, projection, select(uri, selection), selectArgs(uri, selectionArgs), sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The URI key is not applied here, so values must carry it; a result of zero or less
        // returns null without notifying observers.
        long id = getDatabase().replace(getTable().getName(), null, values);
        if (id <= 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int bulkInsert(Uri uri, ContentValues[] values) {
        return insertRows(getContext(), getTable().getName(), uri, values, true);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = getDatabase().delete(getTable().getName(), select(uri, selection), selectArgs(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = getDatabase().update(getTable().getName(), values, select(uri, selection), selectArgs(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
