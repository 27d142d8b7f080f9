/*
 * Content provider for Robolectric tests that serves fixed rows from static maps: TwoCards serves
 * two cards differing only in id and masked number, and Transactions serves one transaction. query
 * ignores its arguments and returns a cursor whose columns are created on demand. Asking for a
 * column index registers the name, and the getters look the value up by that name in the current
 * row. Inserts, updates and deletes do nothing, so the rows never change.
 */
package com.beltera.mcs.views.fragment;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.net.Uri;

import com.beltera.mcs.StringLookup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for an encrypted table (SQLCipher cannot open on the JVM): it answers every query with its stored
 * rows, whose columns are named as the app's column lookups name them; columns not given read as "" or 0.
 */
public class StoredRowProvider extends ContentProvider {

    static final Map<String, Object> CARD = new HashMap<>();
    static final Map<String, Object> TRANSACTION = new HashMap<>();
    static final Map<String, Object> SECOND_CARD = new HashMap<>();

    static {
        // The transaction's id matches the 7001 that TransactionDetailScreenTest passes, and its
        // second column holds 42, the first card's id.
        TRANSACTION.put(StringLookup.decode(3, ""), "7001");
        TRANSACTION.put(StringLookup.decode(55, ""), "42");
        TRANSACTION.put(StringLookup.decode(-15, ""), "1765000000000");
        TRANSACTION.put(StringLookup.decode(-10, ""), "1765000000000");
        CARD.put(StringLookup.lookup(146, ""), "42");
        // Integer values are read through getInt; string values such as the time are read through
        // getString, and getInt on them gives 0.
        CARD.put(StringLookup.lookup(783, ""), 1);
        CARD.put(StringLookup.lookup(1275, ""), "XXXXXXXXXXXX1234");
        CARD.put(StringLookup.lookup(1681, ""), "Ann Lee");
        CARD.put(StringLookup.lookup(-105, ""), "1");
        CARD.put(StringLookup.lookup(34, ""), "12/30");
        CARD.put(StringLookup.lookup(621, ""), 1);
        CARD.put(StringLookup.lookup(1715, ""), "1765000000000");
        // putAll copies the entries, so SECOND_CARD starts equal to CARD and only its id and
        // masked number are then replaced.
        SECOND_CARD.putAll(CARD);
        SECOND_CARD.put(StringLookup.lookup(146, ""), "43");
        SECOND_CARD.put(StringLookup.lookup(1275, ""), "XXXXXXXXXXXX5678");
    }

    /**
     * A fixed-size list whose size is every cursor's count; it holds the same static map objects
     * across all instances.
     */
    private final List<Map<String, Object>> rows;

    @SafeVarargs
    protected StoredRowProvider(Map<String, Object>... rows) {
        // The varargs array is wrapped, not copied.
        this.rows = Arrays.asList(rows);
    }

    /** Serves the stored transaction instead of the stored card. */
    public static class Transactions extends StoredRowProvider {
        public Transactions() {
            super(TRANSACTION);
        }
    }

    /** Serves two cards. */
    public static class TwoCards extends StoredRowProvider {
        public TwoCards() {
            super(CARD, SECOND_CARD);
        }
    }

    @Override
    public boolean onCreate() {
        // There is nothing to load; returning true marks the provider as started.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // A new cursor for each query, so column names registered by one query do not carry over
        // to the next.
        return new AbstractCursor() {
            private final List<String> names = new ArrayList<>();

            @Override public int getCount() { return rows.size(); }
            @Override public String[] getColumnNames() { return names.toArray(new String[0]); }
            // Any name is accepted: an unknown one is appended and gets the next index, so this
            // never returns -1. For example, asking for A then B gives 0 and 1, and asking for A
            // again gives 0.
            @Override public int getColumnIndex(String name) {
                if (!names.contains(name)) {
                    names.add(name);
                }
                return names.indexOf(name);
            }
            // Valid only once the cursor has been moved onto a row, since the position comes from
            // AbstractCursor's move methods.
            private Object value(int column) { return rows.get(getPosition()).get(names.get(column)); }
            // A missing or null value reads as an empty string, and any other value reads through
            // toString, so the integer 1 reads as "1".
            @Override public String getString(int column) { return value(column) == null ? "" : value(column).toString(); }
            @Override public short getShort(int column) { return (short) getInt(column); }
            @Override public int getInt(int column) {
                // Only Number values convert, so the numeric string "1765000000000" reads as 0; a
                // column the app reads as a number must be stored as an Integer.
                return value(column) instanceof Number ? ((Number) value(column)).intValue() : 0;
            }
            // long, float and double all reuse getInt, so they follow its rule of 0 for
            // non-numbers.
            @Override public long getLong(int column) { return getInt(column); }
            @Override public float getFloat(int column) { return getInt(column); }
            @Override public double getDouble(int column) { return getInt(column); }
            @Override public boolean isNull(int column) { return value(column) == null; }
        };
    }

    @Override public String getType(Uri uri) { return null; }
    /**
     * Writes report nothing done and leave the rows unchanged.
     */
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
