/*
 * Holds two four-element string arrays that are filled once from StringLookup when the class loads
 * and handed out by the two getters as the same array instances.
 */
package com.beltera.mcs.views.paymentpayoff.support;

import com.beltera.mcs.StringLookup;

/**
 * Mapped string objects
 */

public class PaymentPayoffStrings {
    private static String[] primaryNames;
    private static String[] secondaryNames;

    static {
        try {
            // If a lookup throws the support exception, the catch leaves any array not yet
            // assigned as null, and its getter then returns null.
            primaryNames = new String[]{StringLookup.lookup(113, ""), StringLookup.lookup(102, ""), StringLookup.lookup(1539, ""), StringLookup.lookup(1485, "")};
            secondaryNames = new String[]{StringLookup.lookup(405, ""), StringLookup.lookup(24, ""), StringLookup.lookup(5, ""), StringLookup.lookup(285, "")};
        } catch (PayoffConstants.Exception ex) {
        }
    }

    public static String[] getSecondaryNames() {
        return secondaryNames;
    }

    public static String[] getPrimaryNames() {
        return primaryNames;
    }
}
