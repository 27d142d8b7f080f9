/*
 * Holds only a nested unchecked exception type that adds no members.
 */
package com.beltera.mcs.database.operation;

class MyMerchantListOperation {

    public static class IOException extends RuntimeException {
    }
}
