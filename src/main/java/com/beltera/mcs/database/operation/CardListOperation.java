/*
 * Holds only a nested unchecked exception type that adds no members.
 */
package com.beltera.mcs.database.operation;

class CardListOperation {

    public static class ParseException extends RuntimeException {
    }
}
