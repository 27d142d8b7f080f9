/*
 * Pins the numbers SpendMath gives the spend map. estimateInterval sizes a cluster icon from its
 * value within a min–max range and a base size. scaleForMonth and hypotenuse are checked by
 * example. sortByCount reorders grouped transactions by list size. The two tests share no state;
 * the grouping test builds its lists with txns.
 */
package com.beltera.mcs.spendinsights.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.model.MySpendTransactionHeader;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The arithmetic behind the spend map's clusters: ordering of groups and the size of their icons. */
public class SpendMathTest {

    @Test
    public void clusterIconSizesGrowAlongASquareRootCurveFromAQuarterOfTheBase() {
        // The expected values fit start + (base − start) × sqrt((value − min) / (max − min)), with
        // start equal to base/4 when min is 0. For example, 2 + 6 × sqrt(25/100) = 2 + 3 = 5.
        assertEquals(5.0, SpendMath.estimateInterval(25, 0, 100, 8), 1e-9);
        assertEquals(2.0, SpendMath.estimateInterval(0, 0, 100, 8), 1e-9);   // smallest: base/4
        assertEquals(8.0, SpendMath.estimateInterval(100, 0, 100, 8), 1e-9);  // largest: base
        // min 64 of max 100: start 8*sqrt(0.64) = 6.4 exceeds base/4
        assertEquals(6.4, SpendMath.estimateInterval(64, 64, 100, 8), 1e-9);
        // A value below min makes the fraction under the root negative: (10 − 20) / (100 − 20).
        // The result is NaN rather than being clamped to the smallest size.
        assertTrue(Double.isNaN(SpendMath.estimateInterval(10, 20, 100, 8))); // below min, unclamped

        // Only these argument pairs are pinned. The last three all give 2.0 for first arguments 2,
        // 8 and 13, so any change to the formula must keep all three at 2.0.
        assertEquals(10.0, SpendMath.scaleForMonth(5, 130), 1e-9);
        assertEquals(2.0, SpendMath.scaleForMonth(2, 27), 1e-9);
        assertEquals(2.0, SpendMath.scaleForMonth(8, 25), 1e-9);
        assertEquals(2.0, SpendMath.scaleForMonth(13, 24), 1e-9);
        // A 3-by-4 right triangle has a hypotenuse of 5.
        assertEquals(5.0, SpendMath.hypotenuse(3, 4), 1e-9);
    }

    @Test
    public void groupsWithMoreTransactionsComeFirstAndEmptyGroupsLast() {
        MySpendTransactionHeader one = new MySpendTransactionHeader("one", true);
        MySpendTransactionHeader none = new MySpendTransactionHeader("none", true);
        MySpendTransactionHeader three = new MySpendTransactionHeader("three", true);
        MySpendTransactionHeader alsoOne = new MySpendTransactionHeader("alsoOne", true);
        Map<MySpendTransactionHeader, List<OndotTransaction>> groups = new LinkedHashMap<>();
        // The LinkedHashMap fixes the insertion order as one, none, three, alsoOne. The expected
        // result therefore shows that equal counts keep that order: one stays ahead of alsoOne.
        groups.put(one, txns(1));
        // A null list ranks after every non-empty group.
        groups.put(none, null);
        groups.put(three, txns(3));
        groups.put(alsoOne, txns(1));

        Map<MySpendTransactionHeader, List<OndotTransaction>> sorted = SpendMath.sortByCount(groups);
        assertEquals(Arrays.asList(three, one, alsoOne, none), new ArrayList<>(sorted.keySet()));
        assertEquals(3, sorted.get(three).size());
        // A null map comes back as null, not as an empty map.
        assertEquals(null, SpendMath.sortByCount(null));
    }

    /**
     * Builds n default OndotTransaction objects; sortByCount only looks at the list size.
     */
    private static List<OndotTransaction> txns(int n) {
        List<OndotTransaction> list = new ArrayList<>();
        for (int i = 0; i < n; i++) list.add(new OndotTransaction());
        return list;
    }
}
