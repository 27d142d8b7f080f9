/*
 * Declares a bare unchecked exception type that adds no members.
 */
package com.beltera.mcs.views.controlsalerts;

class ControlsAlertsActivity$Exception extends RuntimeException {
}
