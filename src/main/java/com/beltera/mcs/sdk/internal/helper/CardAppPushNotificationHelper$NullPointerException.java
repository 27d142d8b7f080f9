/*
 * An unchecked exception that has no members beyond those RuntimeException provides.
 */
package com.beltera.mcs.sdk.internal.helper;

class CardAppPushNotificationHelper$NullPointerException extends RuntimeException {
}
