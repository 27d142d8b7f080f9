/*
 * Tests the language manager singleton and the language list adapter. The first test clears the
 * singleton's changed flag and restores the default locale in finally, because both are
 * process-wide and would otherwise leak into later tests. It expects choosing the saved language
 * again to change nothing, and choosing French to update Locale.getDefault, the application's
 * configuration and the flag. The second test binds one view holder to row 0 and then to the
 * preselected row 2, and expects the radio to end checked with no selection reported.
 */
package com.beltera.mcs.multilingual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Language selection: choosing another language applies its locale to the app and marks the change. */
@RunWith(RobolectricTestRunner.class)
public class LanguageManagerTest {

    @Test
    public void choosingAnotherLanguageAppliesItsLocaleButTheCurrentOneChangesNothing() {
        Context context = RuntimeEnvironment.getApplication();
        LanguageManager manager = LanguageManager.getInstance();
        manager.setLanguageChanged(false);
        Locale before = Locale.getDefault();
        // The locale is restored in finally, so a failed assertion still leaves later tests with
        // the locale they began with.
        try {
            // the language already in use is not applied again
            assertFalse(manager.changeLanguage(context, manager.getSavedLanguage(context)));
            assertFalse(manager.isLanguageChanged());
            assertEquals(before, Locale.getDefault());

            assertTrue(manager.changeLanguage(context, "fr"));
            assertEquals("fr", Locale.getDefault().getLanguage());
            assertEquals("fr", context.getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertTrue(manager.isLanguageChanged());
        } finally {
            manager.setLanguageChanged(false);
            Locale.setDefault(before);
        }
    }

    @Test
    public void aRowRecycledToTheSelectedLanguageSelectsNothing() {
        Context context = RuntimeEnvironment.getApplication();
        List<Map.Entry<String, Object>> entries = Arrays.asList(new AbstractMap.SimpleEntry<>("en", "English"),
                new AbstractMap.SimpleEntry<>("de", "Deutsch"), new AbstractMap.SimpleEntry<>("it", "Italiano"));
        List<String> selected = new ArrayList<>();
        // The last argument, 2, is the row this test expects to come out checked; selected
        // collects every language the adapter reports.
        LanguageListAdapter adapter = new LanguageListAdapter(entries, selected::add, 2);
        LanguageListAdapter.LanguageViewHolder row = adapter.createViewHolder(new FrameLayout(context), 0);

        adapter.bindViewHolder(row, 0);
        // Rebinding the same holder to another position is what recycling does; checking the radio
        // during a bind must not be reported as a user choice.
        adapter.bindViewHolder(row, 2);
        assertTrue(row.radioButton.isChecked());
        assertEquals(new ArrayList<String>(), selected);
    }
}
