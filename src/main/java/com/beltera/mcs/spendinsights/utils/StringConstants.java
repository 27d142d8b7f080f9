/*
 * Builds three string tables once, when the class is initialized, by calling StringLookup.lookup
 * for every entry with an integer key and an empty second argument, and hands them out through
 * static getters. The tables are built in the order main, short, fallback inside one try block, so
 * a ParseException stops construction at the first lookup that fails. Callers of any getter must
 * be ready for a null result.
 */
package com.beltera.mcs.spendinsights.utils;

import com.beltera.mcs.StringLookup;

public class StringConstants {
    /**
     * Final fixes only the reference; the array elements stay writable by this class, subclasses
     * and the package.
     */
    protected static final String mainTable[];

    protected static final String shortTable[];

    /**
     * Private, unlike the other two tables, so it can be reached from outside only through
     * getFallbackTable.
     */
    private static final String fallbackTable[];

    static {
        // Locals start as null so each final field can be assigned exactly once after the try,
        // whether or not a lookup throws.
        String[] main = null;
        String[] shortValues = null;
        String[] fallback = null;
        try {
            // A local receives its array only after every lookup in the initializer has returned,
            // so a throw never leaves a half-filled table behind.
            main = new String[]{
                    StringLookup.lookup(95,""),
                    StringLookup.lookup(-24,""),
                    StringLookup.lookup(671,""),
                    StringLookup.lookup(513,""),
                    StringLookup.lookup(4,""),
                    StringLookup.lookup(2891,""),
                    StringLookup.lookup(6,""),
                    StringLookup.lookup(-86, ""), StringLookup.lookup(3, ""),
                    StringLookup.lookup(-24, ""),
                    StringLookup.lookup(1121, ""),
                    StringLookup.lookup(3, ""),
                    StringLookup.lookup(142, ""),
                    StringLookup.lookup(6, ""),
                    StringLookup.lookup(17, ""),
                    StringLookup.lookup(-15, ""),
                    StringLookup.lookup(-20, ""),
                    StringLookup.lookup(-50, ""),
                    StringLookup.lookup(175, ""), StringLookup.lookup(5, ""),
                    StringLookup.lookup(5, ""),
                    StringLookup.lookup(45, ""),
                    StringLookup.lookup(197, ""),
                    StringLookup.lookup(99, ""),
                    StringLookup.lookup(1071, ""),
                    StringLookup.lookup(5, ""),
                    StringLookup.lookup(113, ""),
                    StringLookup.lookup(12, ""),
                    StringLookup.lookup(26, ""),
                    StringLookup.lookup(1519, ""),
                    StringLookup.lookup(4, ""),
                    StringLookup.lookup(663, ""),
                    StringLookup.lookup(4, ""),
                    StringLookup.lookup(315, ""),
                    StringLookup.lookup(53, ""),
                    StringLookup.lookup(595, ""),
                    StringLookup.lookup(1845, ""),
                    StringLookup.lookup(36, ""),
                    StringLookup.lookup(4, ""),
                    StringLookup.lookup(1435, ""),
                    StringLookup.lookup(45, ""),
                    StringLookup.lookup(1147, ""),
                    StringLookup.lookup(217, ""), StringLookup.lookup(3, ""),
                    StringLookup.lookup(54, ""),
                    StringLookup.lookup(-40, ""),
                    StringLookup.lookup(97, ""),
                    StringLookup.lookup(79, ""), StringLookup.lookup(23, ""),
                    StringLookup.lookup(-11, ""),};

            // Built only if every lookup for the main table succeeded.
            shortValues = new String[]{
                    StringLookup.lookup(1323, ""),
                    StringLookup.lookup(3, ""),
                    StringLookup.lookup(1813, "")};

            // Built last, so it is null whenever any earlier lookup threw.
            fallback = new String[]{
                    StringLookup.lookup(5, ""),
                    StringLookup.lookup(-29, ""),
                    StringLookup.lookup(265, ""),
                    StringLookup.lookup(265, ""),
                    StringLookup.lookup(897, ""),
                    StringLookup.lookup(8, ""),
                    StringLookup.lookup(4, ""),
                    StringLookup.lookup(8, ""),
                    StringLookup.lookup(212, ""),
                    StringLookup.lookup(67, ""),
                    StringLookup.lookup(45, ""),
                    StringLookup.lookup(185, ""),
                    StringLookup.lookup(4, ""),
            };
        } catch (MySpendConstants.ParseException e) {
            // A failed lookup leaves the remaining tables null.
        }
        // Assigning outside the try keeps the definite-assignment rules for static final fields
        // satisfied on both the normal and the exception path.
        mainTable = main;
        shortTable = shortValues;
        fallbackTable = fallback;
    }

    /**
     * Returns the shared array itself, so changes a caller makes to its elements are seen by every
     * later caller.
     */
    public static String[] getFallbackTable() {
        return fallbackTable;
    }

    /**
     * May return null if any lookup for the main or short table threw.
     */
    public static String[] getShortTable()
    {
        return shortTable;
    }

    /**
     * Null only when a lookup for this table itself threw.
     */
    public static String[] getMainTable()
    {
        return mainTable;
    }
}
