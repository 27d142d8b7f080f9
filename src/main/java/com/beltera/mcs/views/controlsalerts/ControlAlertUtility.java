/*
 * Holds only a nested, empty unchecked exception type and nothing else.
 */
package com.beltera.mcs.views.controlsalerts;

class ControlAlertUtility {

    public static class ArrayOutOfBoundsException extends RuntimeException {
    }
}
