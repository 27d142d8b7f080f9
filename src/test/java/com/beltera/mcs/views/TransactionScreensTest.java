/*
 * Installs a RecordingController on the transaction screen before setup, then checks three
 * requests through it: the one sent while the screen starts, the one after a refresh broadcast,
 * and the one after the search screen's result comes back. The search screen is built from the
 * intent the action button started, and its result intent is handed to the transaction screen with
 * receiveResult. The shared TransactionsCurrentValue searching flag is checked before and after
 * the search.
 */
package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.model.TransactionsCurrentValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The transaction list asks the server for the transactions of the card it is opened for, asks again
 * on the drawer's refresh broadcast, and sends the criteria that its search screen returns.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionScreensTest {

    @Test
    public void cardTransactionsAreRequestedRefreshedAndSearched() {
        // as CardDetailBaseActivity.openTransactions opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionActivity.class)
                .putExtra(StringDecoder.decode("", 6), "card-7")
                .putExtra(StringDecoder.decode("", 44), "**** 4242");
        ActivityController<TransactionActivity> built = Robolectric.buildActivity(TransactionActivity.class, intent);
        // built.get() returns the activity before create, so the recorder is already in place for
        // the request sent during setup.
        RecordingController controller = RecordingController.install(built.get());
        TransactionActivity screen = built.setup().get();
        assertEquals(StringLookup.lookup(104, ""), controller.action);
        assertEquals("card-7", controller.params.get(StringDecoder.decode("", 6)));
        assertFalse(TransactionsCurrentValue.getSharedInstance().isSearching());

        // the drawer's transactions item, pressed on this screen
        controller.action = null;
        Intent refresh = new Intent(StringDecoder.decode("", 20)).setPackage(screen.getPackageName());
        // The broadcast carries a permission name built from the package name, and the receiver
        // runs only once the main looper is idled.
        screen.sendBroadcast(refresh, screen.getPackageName() + StringDecoder.decode("", 1015));
        ShadowLooper.idleMainLooper();
        assertEquals(StringLookup.lookup(104, ""), controller.action);

        screen.actionButton.performClick();
        Intent searchIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(TransactionSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        TransactionSearchActivity search = Robolectric.buildActivity(TransactionSearchActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.search_text)).setText("coffee");
        search.findViewById(R.id.search_button).performClick();
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        // receiveResult delivers the search screen's result intent to the transaction screen, as
        // the system would after the search screen finishes.
        shadowOf(screen).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("coffee", controller.params.get(TransactionSearchActivity.EXTRA_SEARCH_TEXT));
        // The card id from the opening intent is still sent along with the search text.
        assertEquals("card-7", controller.params.get(StringDecoder.decode("", 6)));
        assertTrue(TransactionsCurrentValue.getSharedInstance().isSearching());
    }
}
