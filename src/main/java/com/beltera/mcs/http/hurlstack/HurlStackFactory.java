/*
 * Holds only a nested unchecked ParseException that has no message or cause.
 */
package com.beltera.mcs.http.hurlstack;

class HurlStackFactory {

    static class ParseException extends RuntimeException {
    }
}
