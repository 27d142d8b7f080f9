/*
 * Contains only a nested unchecked exception type that has no members of its own.
 */
package com.beltera.mcs.sdk.internal.api.response;

public class GetUserInfoSuccessHandler {

    public static class ParseException extends RuntimeException {
    }
}
