/*
 * An unchecked exception that adds no state or behaviour.
 */
package com.beltera.mcs.views.webview;

class DisplayWebPageActivity$ParseException extends RuntimeException {
}
