/*
 * A single test creates FindUsActivity, expects a NullPointerException, and checks that the first
 * stack frame from the app's own packages is onLoadingDismissed, so it fixes where creation stops.
 */
package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The find-us screen, as BaseActivity.findUs opens it once Play services are there. */
@RunWith(RobolectricTestRunner.class)
public class FindUsMapTest {

    @Test
    public void findUsStopsWhereItAsksForItsInflaterUnderAHiddenName() {
        // FindUsActivity.onLoadingDismissed gets its inflater through a hidden system service name, gets null and
        // stops there, before its map layout is inflated.
        NullPointerException stop = assertThrows(NullPointerException.class,
                () -> Robolectric.buildActivity(FindUsActivity.class).create());
        // Frames nearest the throw come first in the trace, so filtering on the app package prefix
        // skips framework frames and yields the app method that made the failing call.
        StackTraceElement where = java.util.Arrays.stream(stop.getStackTrace())
                .filter(e -> e.getClassName().startsWith("com.beltera")).findFirst().get();
        assertEquals(FindUsActivity.class.getName() + ".onLoadingDismissed", where.getClassName() + "." + where.getMethodName());
    }
}
