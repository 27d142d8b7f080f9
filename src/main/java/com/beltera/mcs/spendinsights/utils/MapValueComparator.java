/*
 * Orders maps by the Integer stored under one fixed key, ascending or descending. compare casts
 * raw objects to maps and delegates to compareValues, which treats a null map as equal to
 * anything.
 */
package com.beltera.mcs.spendinsights.utils;

import java.util.Comparator;
import java.util.Map;

public class MapValueComparator implements Comparator{
    private final String key;
    private boolean ascending;

    public MapValueComparator(String key, boolean ascending)
    {
        this.key = key;
        this.ascending = ascending;
    }

    @Override
    public int compare(Object a, Object b)
    {
        try {
            return compareValues((Map<String, Object>) a, (Map<String, Object>) b);
        } catch(HashMapComparator$IOException e){ return 0;}
    }

    public int compareValues(Map<String, Object> a, Map<String, Object> b) {
        if(a == null || b == null)
            return 0;
        // The value under the key is cast to Integer, and a missing key yields null.
        Integer valA = (Integer)a.get(key);
        Integer valB = (Integer)b.get(key);

        // Descending order swaps the arguments. With a=3 and b=7, compareIntegers(7, 3) is
        // positive, so a sorts after b and larger values come first.
        if(ascending)
            return compareIntegers(valA, valB);
        else
            return compareIntegers(valB, valA);
    }

    private int compareIntegers(Integer valA, Integer valB) {

        try {
            return valA.compareTo(valB);
        } catch(HashMapComparator$IOException e)
        {
            return 0;
        }
    }
}
