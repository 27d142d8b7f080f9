/*
 * Package-private holder for one nested unchecked exception type with no members.
 */
package com.beltera.mcs.views;

class BaseMapActivity {

    public static class ParseException extends RuntimeException {
    }
}
