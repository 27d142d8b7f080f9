/*
 * Package-private unchecked exception that adds nothing to RuntimeException.
 */
package com.beltera.mcs.dcs.api;

class ErrorHandler$ArrayOutOfBoundsException extends RuntimeException {
}
