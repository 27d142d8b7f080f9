/*
 * Feeds ActionController hand-built answer maps and records which listener callbacks fire, and in
 * what order. Answers come from answer(), which puts three keys from StringLookup.decode and
 * stores the type under the third. The device-list case adds a list under another decoded key and
 * reads the stored names back from PreferenceListStore.
 */
package com.beltera.mcs.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.AppStateListener;
import com.beltera.mcs.utils.PreferenceListStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Server-driven app config: an app-info answer reaches the screen and makes it update the app's info;
 * a device-list answer stores the names of the listed devices (entries without a name are skipped);
 * an answer without a status is ignored.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionControllerTest {

    @Test
    public void appInfoIsAppliedAndDeviceNamesAreStored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingListener listener = new RecordingListener();
        ActionController controller = new ActionController(activity, listener);

        // A map with none of the answer keys produces no callback at all.
        controller.onResponse(new HashMap<>(Collections.singletonMap("other", "x")));
        assertEquals(Collections.emptyList(), listener.events);

        Map<String, Object> appInfo = answer(StringLookup.decode(741, ""));
        controller.onResponse(appInfo);
        // onData comes before updateApplicationInfo, and the listener receives the very map that
        // was passed in.
        assertEquals(Arrays.asList("onData", "updateApplicationInfo"), listener.events);
        assertSame(appInfo, listener.data);

        // Of the four list entries, only named has both the decode(133) key and a non-empty
        // decode(4) value: unnamed lacks the decode(133) key, blank has an empty value and the
        // last entry is not a map.
        HashMap<String, Object> named = new HashMap<>();
        named.put(StringLookup.decode(133, ""), "id-1");
        named.put(StringLookup.decode(4, ""), "Kitchen tablet");
        HashMap<String, Object> unnamed = new HashMap<>();
        unnamed.put(StringLookup.decode(4, ""), "No id");
        HashMap<String, Object> blank = new HashMap<>();
        blank.put(StringLookup.decode(133, ""), "id-2");
        blank.put(StringLookup.decode(4, ""), "");
        Map<String, Object> devices = answer(StringLookup.decode(123, ""));
        // The list is mutable and mixed and includes a plain String, so the controller has to pass
        // over entries that are not maps.
        devices.put(StringLookup.decode(204, ""), new ArrayList<>(Arrays.asList(named, unnamed, blank, "text")));
        // Cleared so the next assertion sees only the callbacks for this answer.
        listener.events.clear();
        controller.onResponse(devices);
        // The device list triggers onData only, with no updateApplicationInfo.
        assertEquals(Collections.singletonList("onData"), listener.events);
        // Only the one valid name is stored; getNames reads it back through the store tied to the
        // activity.
        assertEquals(Collections.singletonList("Kitchen tablet"), PreferenceListStore.getInstance(activity).getNames());
    }

    /**
     * Builds a new mutable map on each call, so callers can add keys, as the device case does.
     */
    private static Map<String, Object> answer(String type) {
        Map<String, Object> response = new HashMap<>();
        response.put(StringLookup.decode(21, ""), "status");
        response.put(StringLookup.decode(34, ""), "data");
        response.put(StringLookup.decode(4, ""), type);
        return response;
    }

    /**
     * Records every callback by name so the test can assert which ones fired and in what order;
     * data holds the last map given to onData.
     */
    private static class RecordingListener implements AppStateListener {
        final List<String> events = new ArrayList<>();
        Map<String, Object> data;

        @Override public void onData(Map<String, Object> jsonData) { events.add("onData"); data = jsonData; }
        @Override public void onQuit() { events.add("onQuit"); }
        @Override public void onReady() { events.add("onReady"); }
        @Override public void onError() { events.add("onError"); }
        @Override public void onUpdateProgress() { events.add("onUpdateProgress"); }
        @Override public void onUpdateComplete(String version) { events.add("onUpdateComplete"); }
        @Override public void updateApplicationInfo() { events.add("updateApplicationInfo"); }
        @Override public void onNetworkError(String error) { events.add("onNetworkError"); }
    }
}
