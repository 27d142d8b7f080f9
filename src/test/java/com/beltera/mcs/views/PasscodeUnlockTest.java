/*
 * Registers StoredPasscode under PasscodeProvider's authority, so the row PasscodeActivity inserts
 * while setting a passcode is the row it reads back when unlocking. The single test first runs the
 * screen in set mode and checks the result and a flag column in the stored row. It then runs the
 * screen in unlock mode, first with a wrong code and then with the stored one. The provider keeps
 * its row in a static field, so both activities share it within the test.
 */
package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;

import com.beltera.mcs.R;
import com.beltera.mcs.KeyDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.database.PasscodeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The passcode: set at sign-in (flow 1), it turns the lock on; unlocking the app (flow 0) takes only the stored
 * one.
 */
@RunWith(RobolectricTestRunner.class)
public class PasscodeUnlockTest {

    /** Stands in for the encrypted passcode table: keeps the last row inserted and answers queries with it. */
    public static class StoredPasscode extends ContentProvider {
        /**
         * The row is static so it outlives the provider instance and is seen by both activities;
         * it holds only the last insert and is never cleared between tests.
         */
        static ContentValues row;

        @Override public boolean onCreate() { return true; }
        /**
         * Each insert replaces the whole row, and the given Uri is returned unchanged.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { row = values; return uri; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The hidden column names' stand-ins hold dots, which a cursor's own lookup cuts at.
            MatrixCursor cursor = new MatrixCursor(row.keySet().toArray(new String[0])) {
                @Override public int getColumnIndex(String name) {
                    // A plain list lookup matches the full name exactly and gives -1 when the name
                    // is absent, the same result a missing column gives from getColumnIndex.
                    return java.util.Arrays.asList(getColumnNames()).indexOf(name);
                }
            };
            // keySet and valueSet iterate the same map in the same order, so each value lands
            // under its own column; query before any insert would fail on the null row.
            cursor.addRow(row.valueSet().stream().map(java.util.Map.Entry::getValue).toArray());
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Delete and update report zero rows changed and leave the stored row as it is.
         */
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aPasscodeSetAtSignInTurnsTheLockOnAndOnlyItUnlocksTheApp() {
        // Registering under the authority of PasscodeProvider.CONTENT_URI routes the activity's
        // resolver calls to StoredPasscode.
        ShadowContentResolver.registerProviderInternal(PasscodeProvider.CONTENT_URI.getAuthority(),
                Robolectric.setupContentProvider(StoredPasscode.class));
        Intent set = new Intent(RuntimeEnvironment.getApplication(), PasscodeActivity.class)
                .putExtra(KeyDecoder.decode(57, ""), 1);
        PasscodeActivity setting = Robolectric.buildActivity(PasscodeActivity.class, set).setup().get();
        ((EditText) setting.findViewById(R.id.passcode_input)).setText("2468");
        setting.findViewById(R.id.passcode_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        // The flag that PasscodeLockActivity reads before it asks for the passcode on return; it then also needs a
        // feature whose name is hidden (PreferenceListStore), so here it does not ask.
        assertEquals(StringLookup.lookup(164, ""), StoredPasscode.row.getAsString(StringLookup.lookup(156, "")));

        Intent unlock = new Intent(RuntimeEnvironment.getApplication(), PasscodeActivity.class)
                .putExtra(StringLookup.lookup(93, ""), 0);
        PasscodeActivity unlocking = Robolectric.buildActivity(PasscodeActivity.class, unlock).setup().get();
        EditText code = unlocking.findViewById(R.id.passcode_input);
        code.setText("1234");
        unlocking.findViewById(R.id.passcode_submit).performClick();
        // A wrong code keeps the screen open, sets an error on the field and clears its text, so
        // the user can retry on the same screen.
        assertFalse(unlocking.isFinishing());
        assertNotNull(code.getError());
        assertEquals("", code.getText().toString());

        code.setText("2468");
        unlocking.findViewById(R.id.passcode_submit).performClick();
        // Only the code stored by the set-mode activity produces RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(unlocking).getResultCode());
    }
}
