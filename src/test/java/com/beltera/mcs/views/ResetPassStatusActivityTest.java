/*
 * Builds the reset status screen through the full Robolectric lifecycle, clicks the title bar's
 * left icon and checks that the screen finishes with result code 100.
 */
package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.beltera.mcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The password-reset status screen opens, and the back arrow of its title bar closes it with the
 * result code 100 that tells the caller the user went back.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPassStatusActivityTest {

    @Test
    public void titleBarBackClosesTheScreenWithResult100() {
        ResetPassStatusActivity screen = Robolectric.buildActivity(ResetPassStatusActivity.class).setup().get();
        View back = screen.findViewById(R.id.titlebar_icon_left);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertFalse(screen.isFinishing());

        // performClick returns true only when a click listener is attached, so this also proves
        // the icon has one.
        assertTrue(back.performClick());

        assertTrue(screen.isFinishing());
        // The cast selects the Activity shadow, whose getResultCode reads the code the screen
        // passed to setResult.
        assertEquals(100, shadowOf((Activity) screen).getResultCode());
    }
}
