/*
 * An unchecked exception with no members, so it carries no message.
 */
package com.beltera.mcs.location.workmanager;

class LocationWorker$ArrayOutOfBoundsException extends RuntimeException {
}
