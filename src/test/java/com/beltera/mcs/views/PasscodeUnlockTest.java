package com.beltera.mcs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Unlocking the app with the passcode, as BaseMcsFragment.navigateToPasscode opens it (flow 0): a code
 * that is not the one stored in PasscodeProvider does not unlock.
 */
@RunWith(RobolectricTestRunner.class)
public class PasscodeUnlockTest {

    @Test
    public void aCodeOtherThanTheStoredOneDoesNotUnlock() {
        Intent unlock = new Intent(RuntimeEnvironment.getApplication(), PasscodeActivity.class)
                .putExtra(StringDecoder.decode("", 19 * 5), 0);
        PasscodeActivity screen = Robolectric.buildActivity(PasscodeActivity.class, unlock).setup().get();
        EditText code = screen.findViewById(R.id.passcode_input);
        // No passcode can be stored here: the encrypted database does not open on the JVM, so the
        // stored one reads as none, and every code is a wrong one.
        code.setText("1234");
        screen.findViewById(R.id.passcode_submit).performClick();

        assertFalse(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertNotNull(code.getError());
        assertEquals("", code.getText().toString());
    }
}
