/*
 * Package-private unchecked exception with no members beyond RuntimeException.
 */
package com.beltera.mcs.dynamicworkflow.views;

class ConversionException extends RuntimeException {
}
