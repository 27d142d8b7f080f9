/*
 * Package-private holder whose only member is a nested public unchecked ParseException type.
 */
package com.beltera.mcs.spendinsights.utils;

class MySpendConstants {

    public static class ParseException extends RuntimeException {
    }
}
