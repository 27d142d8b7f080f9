/*
 * An unchecked exception with no members and no message of its own.
 */
package com.beltera.mcs.location.workmanager;

class OndotLocationManager$ParseException extends RuntimeException {
}
