package com.beltera.mcs.spendinsights.utils;

import java.util.List;

/** Holds the card and the transaction ids that the spend screens are showing in this session. */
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
