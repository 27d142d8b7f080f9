/*
 * Checks how AccountAttributeProvider.query turns a URI into a selection without opening a
 * database. A subclass overrides queryDatabase, the step where the provider hands over the built
 * query, to record the table, the selection and the arguments, and it returns null. The test calls
 * query once with an account id in the path and once without.
 */
package com.beltera.mcs.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.net.Uri;

import com.beltera.mcs.StringLookup;

import net.sqlcipher.database.SQLiteQueryBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A URI naming an account (content://.../<table>/<account id>) selects that account's attributes, its id
 * passed as an argument, as the spend insights and the account threshold screen ask for them. The encrypted database
 * does not open on the JVM (SQLCipher's native part), so the query is recorded where the provider hands it to the
 * database.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderRowSelectionTest {

    private static class RecordedAttributes extends AccountAttributeProvider {
        String table;
        String selection;
        String[] selectionArgs;

        @Override
        public Cursor queryDatabase(SQLiteQueryBuilder queryBuilder, Uri uri, String[] projection, String selection,
                                    String[] selectionArgs, String sortOrder) {
            // getTables shows which table the provider set on the builder.
            this.table = queryBuilder.getTables();
            this.selection = selection;
            this.selectionArgs = selectionArgs;
            return null;
        }
    }

    @Test
    public void aUriWithAnAccountIdSelectsThatAccountsAttributes() {
        RecordedAttributes attributes = new RecordedAttributes();
        // The id column that starts the selection comes from StringLookup.lookup as it stands.
        String accountId = StringLookup.lookup(945, "");

        // The last path segment, ACC-7, becomes the first argument; the caller's selection is
        // wrapped in parentheses and ANDed after the id clause, and its argument "1" follows.
        attributes.query(Uri.withAppendedPath(AccountAttributeProvider.CONTENT_URI, "ACC-7"), null, "state = ?", new String[]{"1"}, null);
        assertEquals(OndotTables.ACCOUNT_ATTRIBUTES.getName(), attributes.table);
        assertEquals(accountId + " = ? AND (state = ?)", attributes.selection);
        assertArrayEquals(new String[]{"ACC-7", "1"}, attributes.selectionArgs);

        // On the bare CONTENT_URI with no caller selection nothing is added, so both values arrive
        // as null rather than empty.
        attributes.query(AccountAttributeProvider.CONTENT_URI, null, null, null, null);
        assertNull(attributes.selection);
        assertNull(attributes.selectionArgs);
    }
}
