/*
 * Static numeric helpers with no shared state. They cover square-root easing of intervals,
 * diagonal length, ordering transaction groups by size, and quarter-based monthly scaling.
 */
package com.beltera.mcs.spendinsights.utils;

import com.beltera.mcs.model.OndotTransaction;
import com.beltera.mcs.spendinsights.model.MySpendTransactionHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SpendMath {

    /**
     * The start value is the larger of base/4 and base·√(min/max), and the result eases from that
     * start up to base. With min 1, max 4 and base 8, the start is max(2, 4) = 4, so index 1 gives
     * 4 and index 4 gives 8.
     */
    public static double estimateInterval(int index, int minValue, int maxValue,
                                          double baseInterval) {
        double start = (baseInterval / 4D)
                > scaleByRatio(minValue, maxValue, baseInterval)
                ? (baseInterval / 4D)
                : scaleByRatio(minValue, maxValue, baseInterval);

        return adjustInterval(index, minValue, maxValue, start, baseInterval);
    }

    private static double adjustInterval(int index, int min, int max,
                                         double start, double base) {
        // When min equals max the denominator becomes 1, which avoids division by zero, and t is
        // just index − min.
        int denom = (max != min) ? (max - min) : 1;
        double t = (index - min) / (double) denom;
        // An index below min makes t negative, and Math.sqrt then returns NaN.
        return start + (base - start) * Math.sqrt(t);
    }

    private static double scaleByRatio(int i, int max, double base) {
        double ratio = (double) i / (double) max;
        return base * Math.sqrt(ratio);
    }

    /**
     * For example, 3 and 4 give 5.
     */
    public static double hypotenuse(int w, int h) {
        return Math.sqrt(Math.pow(w,2) + Math.pow(h,2));
    }


    /**
     * Null input returns null. Otherwise a new LinkedHashMap is returned holding entries ordered
     * by list size, largest first, with null lists last. Collections.sort is stable, so groups of
     * equal size keep the input map's iteration order.
     */
    public static Map<MySpendTransactionHeader, List<OndotTransaction>> sortByCount(
            Map<MySpendTransactionHeader, List<OndotTransaction>> map) {
        if (map == null) return null;

        Set<Map.Entry<MySpendTransactionHeader, List<OndotTransaction>>> entries = map.entrySet();

        Comparator<Map.Entry<MySpendTransactionHeader, List<OndotTransaction>>> comparator =
                (e1, e2) -> compareByCount(e1, e2);

        List<Map.Entry<MySpendTransactionHeader, List<OndotTransaction>>> listOfEntries =
                new ArrayList<>(entries);
        Collections.sort(listOfEntries, comparator);

        LinkedHashMap<MySpendTransactionHeader, List<OndotTransaction>> sortedMap =
                new LinkedHashMap<>(listOfEntries.size());

        for (Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> e : listOfEntries) {
            sortedMap.put(e.getKey(), e.getValue());
        }
        return sortedMap;
    }

    private static int compareByCount(
            Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> o1,
            Map.Entry<MySpendTransactionHeader, List<OndotTransaction>> o2) {
        try {
        List<OndotTransaction> v1 = o1.getValue();
        List<OndotTransaction> v2 = o2.getValue();

            if (v1 == null && v2 == null) return 0;
            if (v1 == null) return 1;   // nulls last (descending mode)
            if (v2 == null) return -1;

            // Descending: larger lists first
            return Integer.compare(v2.size(), v1.size());
        } catch (ClusterUtility$NullPointerException e) {
            return 0;
        }
    }

    /**
     * Months 1–3 divide by 13.5, so base 27 in February gives 2. Any value outside 1–9, including
     * 10–12 and invalid months, divides by 12.
     */
    public static double scaleForMonth(int month1to12, double base) {
        double divisor;
        switch (month1to12) {
            case 1:  case 2:  case 3:  divisor = 13.5D; break;
            case 4:  case 5:  case 6:  divisor = 13.0D; break;
            case 7:  case 8:  case 9:  divisor = 12.5D; break;
            default:                   divisor = 12.0D; break;
        }
        return base / divisor;
    }
}
