/*
 * Runs GooglePayWalletHelper's three asynchronous queries from a Robolectric activity on a device
 * with no active wallet. Each callback's arguments are recorded into a list. The main looper is
 * idled once after all three requests, so every posted result is delivered before the checks run.
 * Each query must answer exactly once: the token load fails with no token list, the token state
 * fails with -1 and not selected, and the selected check reports active but not selected.
 */
package com.beltera.mcs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Google Pay wallet status: on a device without an active wallet, the helper reports that no token
 * could be loaded and that a card's token state is unknown (-1).
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePayWalletHelperTest {

    @Test
    public void withoutAnActiveWalletNoTokensAndNoTokenStateAreReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GooglePayWalletHelper helper = new GooglePayWalletHelper(activity);
        // Lists of argument arrays let the test count the calls as well as read their values.
        List<Object[]> tokenResults = new ArrayList<>();
        List<Object[]> stateResults = new ArrayList<>();
        List<boolean[]> activeResults = new ArrayList<>();

        // Each card is passed as a pair of card number and network name.
        helper.loadWalletTokens(Collections.singletonList(new String[] {"4111111111111234", "VISA"}),
                (success, error, tokens) -> tokenResults.add(new Object[] {success, error, tokens}));
        // requestTokenState is given only the last four digits, not the full number.
        helper.requestTokenState("1234", "VISA",
                (success, tokenState, selected) -> stateResults.add(new Object[] {success, tokenState, selected}));
        helper.checkTokenSelected("4111111111111234", "VISA",
                (active, selected) -> activeResults.add(new boolean[] {active, selected}));
        // Idling the main looper runs every result posted to it before the lists are read.
        shadowOf(Looper.getMainLooper()).idle();

        // A size of exactly one also proves the callback did not fire twice.
        assertEquals(1, tokenResults.size());
        assertEquals(false, tokenResults.get(0)[0]);
        // The error argument at index 1 is not checked; only the missing token list is.
        assertNull(tokenResults.get(0)[2]);

        assertEquals(1, stateResults.size());
        assertEquals(false, stateResults.get(0)[0]);
        assertEquals(-1, stateResults.get(0)[1]);
        assertEquals(false, stateResults.get(0)[2]);

        // Without a wallet to look in, the card's token is reported as active and not the default one.
        assertEquals(1, activeResults.size());
        assertTrue(activeResults.get(0)[0]);
        assertFalse(activeResults.get(0)[1]);
    }
}
