/*
 * An unchecked exception type with no members beyond RuntimeException.
 */
package com.beltera.mcs.utils;

class CardSupportedConfig$ArrayOutOfBoundsException extends RuntimeException {
}
