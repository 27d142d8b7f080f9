/*
 * Package-private unchecked exception type with no members of its own.
 */
package com.beltera.mcs.dcs.cardissuance.utils;

class BuildRequestUtil$NullPointerException extends RuntimeException {
}
