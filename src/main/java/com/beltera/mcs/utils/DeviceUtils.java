/*
 * A package-private holder whose only member is an unchecked nested exception type.
 */
package com.beltera.mcs.utils;

class DeviceUtils {

    static class IOException extends RuntimeException {
    }
}
