/*
 * An unchecked exception with no members, so it carries no message.
 */
package com.beltera.mcs.location;

class OnDotLocationService$NullPointerException extends RuntimeException {
}
