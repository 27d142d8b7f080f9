/*
 * Holds only a nested unchecked exception type that adds no members.
 */
package com.beltera.mcs.database;

public class DatabaseQueryConstants {

    public static class ParseException extends RuntimeException {
    }
}
