/*
 * Fills the singleton AssetsManager with two groups of nested maps and reads sections back by
 * group id, checking that each lookup stays within the group it asks for. The groups go in through
 * setGroups and are cleared in finally, because the singleton would otherwise carry this data into
 * other tests.
 */
package com.beltera.mcs.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.beltera.mcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Server-delivered assets: screens read a section of the group (card/account) they show. */
@RunWith(RobolectricTestRunner.class)
public class AssetsManagerTest {

    @Test
    public void screensGetTheSectionsOfTheGroupTheyAskFor() {
        Context context = RuntimeEnvironment.getApplication();
        HashMap<String, Object> limitsA1 = new HashMap<>();
        limitsA1.put("daily", "500");
        HashMap<String, Object> labelsA1 = new HashMap<>();
        labelsA1.put("merchants", Arrays.asList("fuel", "grocery"));
        HashMap<String, Object> groupA1 = new HashMap<>();
        groupA1.put("limits", limitsA1);
        groupA1.put("labels", labelsA1);

        HashMap<String, Object> limitsA2 = new HashMap<>();
        limitsA2.put("daily", "900");
        HashMap<String, Object> groupA2 = new HashMap<>();
        // A2 has no labels section, so the null expected below for A2's labels cannot come from A2
        // and would reveal data taken from A1.
        groupA2.put("limits", limitsA2);

        Map<String, HashMap<String, Object>> groups = new LinkedHashMap<>();
        groups.put("A1", groupA1);
        groups.put("A2", groupA2);
        AssetsManager assets = AssetsManager.getInstance();
        assets.setGroups(groups);
        try {
            assertEquals(limitsA2, assets.getGroupMap(context, "limits", "A2"));
            // getGroupMap returns the section map itself, so its entries can be read directly.
            assertEquals("500", assets.getGroupMap(context, "limits", "A1").get("daily"));
            // getList goes one level deeper, from section to key, and here the value is a list.
            assertEquals(Arrays.asList("fuel", "grocery"), assets.getList(context, "labels", "merchants", "A1"));

            // missing section or unknown group: nothing, not another group's data
            assertNull(assets.getGroupMap(context, "labels", "A2"));
            assertNull(assets.getGroupMap(context, "limits", "B9"));
            // getList answers an unknown group with an empty list rather than null, unlike
            // getGroupMap.
            List<Object> none = assets.getList(context, "labels", "merchants", "B9");
            assertTrue(none.isEmpty());
            // getMap returns null for a key that is absent from a section that exists.
            assertNull(assets.getMap(context, "limits", "daily-missing", "A1"));

            // the default group (asked for by the sign-in screen) is picked through a hidden literal and stops
            assertThrows(NumberFormatException.class, () -> assets.getGroupMap(context, "limits",
                    context.getString(R.string.app_default_group_id)));
        } finally {
            assets.setGroups(null); // as on sign-out
        }
    }
}
