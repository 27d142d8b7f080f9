/*
 * A package-private class that holds only a nested unchecked exception type with no members.
 */
package com.beltera.mcs.spendinsights.database;

class MySpendTransactionOperation {

    public static class ArrayOutOfBoundsException extends RuntimeException {
    }
}
