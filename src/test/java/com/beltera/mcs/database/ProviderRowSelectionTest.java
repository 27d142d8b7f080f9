package com.beltera.mcs.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.net.Uri;

import com.beltera.mcs.StringDecoder;

import net.sqlcipher.database.SQLiteQueryBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A URI naming a card (content://.../cards/<card id>) selects that card's rows, its id passed as an argument. The
 * encrypted database does not open on the JVM (SQLCipher's native part), so the query is recorded where the
 * provider hands it to the database.
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderRowSelectionTest {

    private static class RecordedCards extends CardsProvider {
        String selection;
        String[] selectionArgs;

        @Override
        public Cursor queryDatabase(SQLiteQueryBuilder queryBuilder, Uri uri, String[] projection, String selection,
                                    String[] selectionArgs, String sortOrder) {
            this.selection = selection;
            this.selectionArgs = selectionArgs;
            return null;
        }
    }

    @Test
    public void aUriWithACardIdSelectsThatCardsRows() {
        RecordedCards cards = new RecordedCards();
        String cardId = StringDecoder.decode("", 20);

        cards.query(Uri.withAppendedPath(CardsProvider.CONTENT_URI, "42"), null, "state = ?", new String[]{"1"}, null);
        assertEquals(cardId + " = ? AND (state = ?)", cards.selection);
        assertArrayEquals(new String[]{"42", "1"}, cards.selectionArgs);

        cards.query(CardsProvider.CONTENT_URI, null, null, null, null);
        assertNull(cards.selection);
        assertNull(cards.selectionArgs);
    }
}
