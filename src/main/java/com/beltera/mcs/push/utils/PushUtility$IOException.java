/*
 * Package-private unchecked exception with no members; it extends RuntimeException, not
 * java.io.IOException.
 */
package com.beltera.mcs.push.utils;

class PushUtility$IOException extends RuntimeException {
}
