package com.beltera.mcs.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Intent;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.views.CardDetailFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The home card screen, opened as the card list opens it (with the card's id). Every BaseMcsFragment stops in
 * BaseMcsFragment.onCreate on a hidden literal (Integer.parseInt("") before the theme is applied), so the card, its
 * switch and its rows are never built here; the test stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCardScreenTest {

    @Test
    public void theHomeCardScreenStopsAtTheFragmentsHiddenLiteral() {
        ShadowContentResolver.registerProviderInternal("com.beltera.mcs.CardsProvider",
                Robolectric.setupContentProvider(StoredRowProvider.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardDetailFragmentActivity.class);
        intent.putExtra(StringLookup.lookup(78, ""), "42");
        NumberFormatException stop = assertThrows(NumberFormatException.class,
                () -> Robolectric.buildActivity(CardDetailFragmentActivity.class, intent).setup());
        StackTraceElement where = java.util.Arrays.stream(stop.getStackTrace())
                .filter(e -> e.getClassName().startsWith("com.beltera")).findFirst().get();
        assertEquals(BaseMcsFragment.class.getName() + ".onCreate",
                where.getClassName() + "." + where.getMethodName());
    }
}
