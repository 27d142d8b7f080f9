/*
 * Runs card, message, click-to-call, card-account-mapping and subscriber-summary sync tasks, and
 * calls the enrichment helper directly, each against a StoredRows provider registered under its
 * table's authority. Each task is executed with the application context and awaited through get(),
 * and then the test inspects the rows kept in memory. Several tests pre-insert a row so that a
 * sync that deletes stored data would show as an empty table.
 */
package com.beltera.mcs.database.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.database.CardAccountMappingProvider;
import com.beltera.mcs.database.CardsProvider;
import com.beltera.mcs.database.ClickToCallProvider;
import com.beltera.mcs.database.EnrichmentDataProvider;
import com.beltera.mcs.database.MessageProvider;
import com.beltera.mcs.database.SubscribersSummary;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAsyncTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The sync operations store a server answer in their tables, started as DatabaseDispatcher starts them (whose own
 * choice of operation stops at emptied literals). The encrypted tables do not open on the JVM (SQLCipher's native
 * part), so each table the operations use is a {@link StoredRows}.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncOperationsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Stands in for an encrypted table: keeps the rows inserted; a query reads all of them from an SQLite table. */
    public static class StoredRows extends ContentProvider {
        /**
         * Every inserted row is kept in insert order, and tests read this list directly.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Copies the values, so a caller that reuses one ContentValues for several inserts still
         * gets distinct rows. The enrichment test relies on this to keep "first" and "second"
         * apart.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { rows.add(new ContentValues(values)); return uri; }
        /**
         * Ignores the selection and clears every row, returning how many there were.
         */
        @Override public int delete(Uri uri, String selection, String[] args) {
            int count = rows.size();
            rows.clear();
            return count;
        }
        /**
         * Ignores projection, selection and order. It builds a fresh in-memory SQLite table whose
         * TEXT columns are the union of all stored rows' keys, then inserts each row by binding
         * its own values. For rows {a} and {a, b}, the table has columns a and b, and the first
         * row reads NULL for b.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            Set<String> columns = new LinkedHashSet<>();
            rows.forEach(row -> columns.addAll(row.keySet()));
            SQLiteDatabase db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE t (\"" + String.join("\" TEXT, \"", columns) + "\" TEXT)");
            // The hidden column names' stand-ins hold dots and brackets, which SQL and a cursor's own lookup read apart.
            for (ContentValues row : rows) {
                List<String> names = new ArrayList<>(row.keySet());
                db.execSQL("INSERT INTO t (\"" + String.join("\", \"", names) + "\") VALUES ("
                        + String.join(", ", Collections.nCopies(names.size(), "?")) + ")", names.stream().map(row::get).toArray());
            }
            return new CursorWrapper(db.rawQuery("SELECT * FROM t", null)) {
                // Matches the exact column name from the result set and returns -1 when it is
                // absent.
                @Override public int getColumnIndex(String name) {
                    return Arrays.asList(getColumnNames()).indexOf(name);
                }
            };
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Updates change nothing and report zero rows.
         */
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void signedInAsNoOne() {
        // the steps after the rows (dropping stale cards and accounts) need a subscriber: here they stay out
        MCSUserModel.getSharedInstance(context).setUniqueSubscriberCredentials(null);
    }

    /**
     * Registers a new provider for the URI's authority so that content resolver calls made by the
     * operations reach it; each test gets empty tables.
     */
    private static StoredRows table(Uri uri) {
        StoredRows table = Robolectric.setupContentProvider(StoredRows.class);
        ShadowContentResolver.registerProviderInternal(uri.getAuthority(), table);
        return table;
    }

    /**
     * get() blocks until the task finishes and returns its result, which several tests compare
     * with the tag the task was built with.
     */
    private Object runAsTheDispatcherDoes(OnDotAsyncTask<Context, Integer, String> task) throws Exception {
        task.execute(context);
        return task.get();
    }

    /**
     * Arguments alternate key and value, so map("a", 1) gives {a=1}. Keys must be Strings, and an
     * odd count fails on the last key.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void aCardEntryWithoutCardInfoIsSkippedAndTheNextCardIsStored() throws Exception {
        StoredRows cards = table(CardsProvider.CONTENT_URI);
        // Entries are kept by card id in a HashMap: "1" (no card info) is visited before "2".
        Map<String, Object> withoutInfo = map(StringDecoder.decode("", 19), 1, StringDecoder.decode("", -58), "1");
        Map<String, Object> withInfo = map(StringDecoder.decode("", 19), 1, StringDecoder.decode("", -58), "2",
                StringDecoder.decode("", 67), new HashMap<>(), StringDecoder.decode("", 187), "2",
                StringDecoder.decode("", 1271), "2", StringDecoder.decode("", 1677), "2");
        Map<String, Object> answer = map(StringDecoder.decode("", 11), List.of(withoutInfo, withInfo));

        // Built with the card tag and null for its other arguments, as the dispatcher would pass
        // them.
        runAsTheDispatcherDoes(new CardSyncOperation(StringLookup.lookup(2, ""), null, answer, null));

        // Only the entry with card info produced a row, so the entry without it was skipped rather
        // than ending the loop.
        assertEquals(1, cards.rows.size());
        assertEquals("2", cards.rows.get(0).getAsString(StringDecoder.decode("", 20)));
    }

    @Test
    public void anAnswerWithoutTheCardListEndsTheSyncAndKeepsTheStoredCards() throws Exception {
        StoredRows cards = table(CardsProvider.CONTENT_URI);
        // An empty pre-inserted row would disappear if the sync cleared the table before noticing
        // the missing list.
        cards.insert(CardsProvider.CONTENT_URI, new ContentValues());
        Map<String, Object> answer = map(StringDecoder.decode("", 55 * 37), 1,
                StringDecoder.decode("", 39 * 61), map(StringDecoder.decode("", 69), "1"));

        String tag = StringLookup.lookup(2, "");
        assertEquals(tag, runAsTheDispatcherDoes(new CardSyncOperation(tag, null, answer, null)));
        assertEquals(1, cards.rows.size());
    }

    @Test
    public void aNullEntryInTheMessageListDoesNotStopTheSync() throws Exception {
        table(MessageProvider.CONTENT_URI);
        // The entry's list holds a null element before a real message map, and the sync must still
        // return its tag.
        Map<String, Object> entry = map(StringLookup.lookup(160, ""), 1,
                StringLookup.lookup(4, ""), Arrays.asList(null, map(StringLookup.lookup(-13, ""), "m-1")));
        Map<String, Object> answer = map(StringLookup.lookup(783, ""), 1,
                StringLookup.lookup(189, ""), map(StringLookup.lookup(57, ""), "0"),
                StringLookup.lookup(4, ""), List.of(entry));

        String tag = StringLookup.lookup(3, "");
        assertEquals(tag, runAsTheDispatcherDoes(new MessageSyncOperation(tag, answer, null)));
    }

    @Test
    public void aClickToCallAnswerThatIsNoSuccessKeepsTheStoredRecords() throws Exception {
        StoredRows records = table(ClickToCallProvider.CONTENT_URI);
        // Kept only if the failed answer stops the operation before it deletes the stored records.
        records.insert(ClickToCallProvider.CONTENT_URI, new ContentValues());
        Map<String, Object> answer = map(StringLookup.lookup(783, ""), 1,
                StringLookup.lookup(4, ""), map(StringLookup.lookup(-30, ""), "1"));

        runAsTheDispatcherDoes(new ClickToCallOperation(StringLookup.lookup(127, ""), answer, null));

        assertEquals(1, records.rows.size());
    }

    @Test
    public void enrichmentValuesAreMadeWhenTheQueryFindsTwoRows() {
        StoredRows enrichment = table(EnrichmentDataProvider.CONTENT_URI);
        ContentValues stored = new ContentValues();
        // The same ContentValues object is inserted twice with different values; the provider's
        // copy keeps both.
        stored.put(StringDecoder.decode("", 3), "first");
        enrichment.insert(EnrichmentDataProvider.CONTENT_URI, stored);
        stored.put(StringDecoder.decode("", 3), "second");
        enrichment.insert(EnrichmentDataProvider.CONTENT_URI, stored);

        // Called directly rather than as a task; the test expects values built from the second of
        // the two rows the query returns.
        ContentValues values = EnrichmentDataOperation.createEnrichmentValues(context, "key", "ann@example.com", map("a", 1));

        assertNotNull(values);
        assertEquals("second", values.getAsString(StringDecoder.decode("", 1003)));
    }

    @Test
    public void aCardMappingWithoutTheOptionalFieldTakesNoneFromThePreviousCard() throws Exception {
        StoredRows mappings = table(CardAccountMappingProvider.CONTENT_URI);
        // Each mapping is a mutable HashMap; only the first one carries the optional field.
        HashMap<String, Object> first = new HashMap<>(map(StringDecoder.decode("", 103), 1, StringDecoder.decode("", 23), "C1",
                StringDecoder.decode("", 343), 1, StringDecoder.decode("", 118), "optional"));
        HashMap<String, Object> second = new HashMap<>(map(StringDecoder.decode("", 103), 1, StringDecoder.decode("", 23), "C2"));
        Map<String, Object> account = map(StringDecoder.decode("", 39), "A1", StringDecoder.decode("", 23), 1,
                StringDecoder.decode("", 162), 1, StringDecoder.decode("", 783), List.of(first, second),
                StringDecoder.decode("", 119), "A1");
        Map<String, Object> answer = map(StringDecoder.decode("", 26), 1,
                StringDecoder.decode("", 343), map(StringDecoder.decode("", 90), "0"),
                StringDecoder.decode("", 7), List.of(account));

        runAsTheDispatcherDoes(new ResponseSyncTask(StringLookup.lookup(69, ""), null, answer, null));

        assertEquals(2, mappings.rows.size());
        assertEquals("optional", mappings.rows.get(0).getAsString(StringDecoder.decode("", 18)));
        assertEquals("C2", mappings.rows.get(1).getAsString(StringDecoder.decode("", 12)));
        // The second row lacks the optional column altogether rather than repeating the first
        // card's value.
        assertFalse(mappings.rows.get(1).containsKey(StringDecoder.decode("", 18)));
    }

    @Test
    public void aSubscriberSummaryRowGetsItsTimestamp() throws Exception {
        StoredRows summaries = table(SubscribersSummary.CONTENT_URI);
        // One subscriber entry with a single map carrying the id "S1".
        Map<String, Object> subscriber = map(StringLookup.get(1215, ""), List.of(map(StringLookup.get(43, ""), 1, StringLookup.get(54, ""), "S1")));
        Map<String, Object> answer = map(StringLookup.get(165, ""), 1,
                StringLookup.get(99, ""), map(StringLookup.get(-32, ""), "0"),
                StringLookup.get(51, ""), List.of(subscriber));

        runAsTheDispatcherDoes(new SubscriberSummaryInsertOperation(StringLookup.lookup(6, ""), answer, null));

        assertEquals(1, summaries.rows.size());
        assertEquals("S1", summaries.rows.get(0).getAsString(StringLookup.get(63, "")));
        // The operation adds a long timestamp column that the answer itself never contained.
        assertNotNull(summaries.rows.get(0).getAsLong(StringLookup.get(145, "")));
    }
}
