/*
 * Calls LanguageManager.changeLanguage first with the saved language and then with French. It
 * checks the return value, the changed flag, the JVM default locale and the locale in the app
 * resources' configuration. The singleton's flag and the default locale are shared by the process,
 * so the flag is reset first and both are restored in the finally block.
 */
package com.beltera.mcs.multilingual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** Language selection: choosing another language applies its locale to the app and marks the change. */
@RunWith(RobolectricTestRunner.class)
public class LanguageManagerTest {

    @Test
    public void choosingAnotherLanguageAppliesItsLocaleButTheCurrentOneChangesNothing() {
        Context context = RuntimeEnvironment.getApplication();
        LanguageManager manager = LanguageManager.getInstance();
        // The singleton may still carry a true flag from earlier use, so it is reset before the
        // first assertFalse.
        manager.setLanguageChanged(false);
        // Kept so the finally block can restore the process-wide default locale after the switch
        // to "fr".
        Locale before = Locale.getDefault();
        try {
            // the language already in use is not applied again
            assertFalse(manager.changeLanguage(context, manager.getSavedLanguage(context)));
            assertFalse(manager.isLanguageChanged());
            assertEquals(before, Locale.getDefault());

            // Switching to "fr" returns true and must update both Locale.getDefault() and the
            // first locale of the resources' configuration.
            assertTrue(manager.changeLanguage(context, "fr"));
            assertEquals("fr", Locale.getDefault().getLanguage());
            assertEquals("fr", context.getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertTrue(manager.isLanguageChanged());
        } finally {
            manager.setLanguageChanged(false);
            Locale.setDefault(before);
        }
    }
}
