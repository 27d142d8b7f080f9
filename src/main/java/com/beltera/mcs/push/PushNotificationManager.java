/*
 * Declares a nested unchecked Exception that shadows java.lang.Exception inside this class.
 */
package com.beltera.mcs.push;

class PushNotificationManager {

    public static class Exception extends RuntimeException {
    }
}
