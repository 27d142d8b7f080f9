/*
 * Turns the set of menu entries a screen may show into one int. Each method gathers small integer
 * indices and hands them, as an int array built by IntArrays.toIntArray, to
 * OnDotApiUtils.sumPowersOfTwo. getMenuItemFlags adds a fixed run of indices plus two that depend
 * on features reported by PreferenceListStore, and one of those also needs the Context to be a
 * TravelPlanActivity. getDefaultFlags fills a four-slot array instead. Both methods are static and
 * keep no state between calls.
 */
package com.beltera.mcs.utils;

import android.content.Context;

import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.views.travelplan.TravelPlanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Calculates the menu flags.
 */

public class MenuFlags {

    /**
     * On the branches taken when each guard value is zero, the list receives 0, 1, 2, 3, 5, 6, 4
     * and 16 in that order, because every step counter is non-zero where an add depends on it. For
     * example, step goes to 5, drops to 0 after adding 3, rises to 4 after adding 5, and so 6 is
     * added.
     */
    public static int getMenuItemFlags(Context activity) {
        List<Integer> availableMenuItems = new ArrayList<>();
        int guard = Integer.parseInt("");
        String featureKey = null;
        int factor = 0;
        if (guard != 0) {
            availableMenuItems = null;
        } else {
            availableMenuItems.add(Integer.valueOf(0));
        }
        availableMenuItems.add(Integer.valueOf(1));
        int secondGuard = Integer.parseInt("");
        String marker = "";
        int step;
        String stepMarker;
        if (secondGuard != 0) {
            step = 14;
            stepMarker = "";
        } else {
            availableMenuItems.add(Integer.valueOf(2));
            stepMarker = "";
            step = 5;
        }
        if (step != 0) {
            availableMenuItems.add(Integer.valueOf(3));
            stepMarker = "";
            step = 0;
        } else {
            step += 11;
        }
        if (Integer.parseInt(stepMarker) != 0) {
            step += 15;
        } else {
            availableMenuItems.add(Integer.valueOf(5));
            step += 4;
            stepMarker = "";
        }
        int nextStep;
        if (step != 0) {
            availableMenuItems.add(Integer.valueOf(6));
            stepMarker = "";
            nextStep = 0;
        } else {
            nextStep = step + 5;
        }
        if (Integer.parseInt(stepMarker) != 0) {
            nextStep += 8;
            marker = stepMarker;
        } else {
            availableMenuItems.add(Integer.valueOf(4));
            nextStep += 4;
        }
        if (nextStep != 0) {
            availableMenuItems.add(Integer.valueOf(16));
            marker = "";
            nextStep = 0;
        } else {
            nextStep += 15;
        }
        PreferenceListStore pref;
        if (Integer.parseInt(marker) != 0) {
            nextStep += 4;
            pref = null;
        } else {
            pref = PreferenceListStore.getInstance(activity);
            nextStep += 8;
        }
        String travelKey;
        int keyOffset;
        int keyShift;
        if (nextStep != 0) {
            travelKey = "";
            keyOffset = 45;
            keyShift = 51;
        } else {
            travelKey = null;
            keyOffset = 0;
            keyShift = 0;
        }
        // Index 12 needs both the decoded feature to be supported and the Context to be a
        // TravelPlanActivity. On this path the decode key is 45 - 51 = -6.
        if (pref.isFeatureSupported(StringDecoder.decode(travelKey, keyOffset - keyShift)) && (activity instanceof TravelPlanActivity)) {
            availableMenuItems.add(Integer.valueOf(12));
        }
        PreferenceListStore store = PreferenceListStore.getInstance(activity);
        int keyMultiplier;
        if (Integer.parseInt("") != 0) {
            keyMultiplier = 0;
        } else {
            featureKey = "";
            factor = 33;
            keyMultiplier = 63;
        }
        // Index 7 depends only on this second feature check, and its decode key is 33 * 63 = 2079.
        if (store.isFeatureSupported(StringDecoder.decode(featureKey, factor * keyMultiplier))) {
            availableMenuItems.add(Integer.valueOf(7));
        }
        // The list keeps the order of the adds above; its converted array is passed to
        // sumPowersOfTwo, and that result is returned unchanged.
        return OnDotApiUtils.sumPowersOfTwo(IntArrays.toIntArray(availableMenuItems));

    }

    /**
     * On the zero-guard path the array ends as {0, 2, 1, 3}. Slot 0 gets 0; slot 1 gets 2 because
     * nextIndex becomes 1; slot 2 gets 1 because offset reaches 11; slot 3 is set to 3
     * unconditionally.
     */
    public static int getDefaultFlags() {
        int step = 4;
        int[] defaultMenuFlagset = new int[4];
        String marker = "";
        int guard = Integer.parseInt("");
        int offset = 0;
        int[] flags;
        int index;
        String stepMarker;
        if (guard != 0) {
            flags = null;
            index = 1;
            stepMarker = "";
        } else {
            step = 5;
            stepMarker = "";
            flags = defaultMenuFlagset;
            index = 0;
        }
        int nextIndex;
        if (step != 0) {
            flags[index] = 0;
            flags = defaultMenuFlagset;
            nextIndex = 1;
        } else {
            step += 15;
            marker = stepMarker;
            offset = step;
            nextIndex = 0;
        }
        if (Integer.parseInt(marker) != 0) {
            offset += 13;
        } else {
            flags[nextIndex] = 2;
            offset += 11;
            flags = defaultMenuFlagset;
        }
        if (offset != 0) {
            flags[2] = 1;
        }
        defaultMenuFlagset[3] = 3;

        return OnDotApiUtils.sumPowersOfTwo(defaultMenuFlagset);
    }

}
