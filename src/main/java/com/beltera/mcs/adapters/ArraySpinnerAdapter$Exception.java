/*
 * Package-private unchecked exception with no message, fields or behavior of its own.
 */
package com.beltera.mcs.adapters;

class ArraySpinnerAdapter$Exception extends RuntimeException {
}
