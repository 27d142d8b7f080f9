/*
 * An unchecked exception that has no members beyond those RuntimeException provides.
 */
package com.beltera.mcs.sdk.internal.utils;

class CardAppConfigStorage$NullPointerException extends RuntimeException {
}
