/*
 * Declares a package-private unchecked exception that adds no members of its own.
 */
package com.beltera.mcs.push.creator;

class NotificationIntentCreator$Exception extends RuntimeException {
}
