/*
 * A package-private class that holds only a nested unchecked exception type with no members.
 */
package com.beltera.mcs.spendinsights.database;

class SpendInsightRetrieveOperation {

    public static class IOException extends RuntimeException {
    }
}
