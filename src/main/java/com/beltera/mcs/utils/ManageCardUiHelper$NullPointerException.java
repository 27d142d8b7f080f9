/*
 * An unchecked exception type with nothing beyond RuntimeException.
 */
package com.beltera.mcs.utils;

class ManageCardUiHelper$NullPointerException extends RuntimeException {
}
