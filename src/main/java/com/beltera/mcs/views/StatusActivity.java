/*
 * Serves only as a holder for a nested unchecked exception type.
 */
package com.beltera.mcs.views;

class StatusActivity {

    public static class ArrayOutOfBoundsException extends RuntimeException {
    }
}
