/*
 * Non-instantiable static store for the current session's card id and transaction ids. The values
 * are shared across the whole process, and each setter call overwrites the previous value.
 */
package com.beltera.mcs.spendinsights.utils;

import java.util.List;

public final class SpendSessionUtils {
    private static String sessionCardId;
    private static List<String> sessionTransactionIds;

    private SpendSessionUtils() {
    }

    public static void setSessionCardId(String cardId) {
        sessionCardId = cardId;
    }

    public static void setSessionTransactionIds(List<String> transactionIds) {
        sessionTransactionIds = transactionIds;
    }
}
