/*
 * A package-private holder whose only member is a nested unchecked exception type.
 */
package com.beltera.mcs.views.userjourney;

class CompanionAppHelper {

    public static class ParseException extends RuntimeException {
    }
}
