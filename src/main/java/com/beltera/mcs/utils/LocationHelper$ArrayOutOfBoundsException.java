/*
 * An unchecked exception type adding nothing to RuntimeException.
 */
package com.beltera.mcs.utils;

class LocationHelper$ArrayOutOfBoundsException extends RuntimeException {
}
