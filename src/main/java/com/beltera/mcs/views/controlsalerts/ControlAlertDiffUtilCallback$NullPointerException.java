/*
 * Declares an empty unchecked exception type with no added behavior.
 */
package com.beltera.mcs.views.controlsalerts;

class ControlAlertDiffUtilCallback$NullPointerException extends RuntimeException {
}
