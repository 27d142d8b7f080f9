/*
 * Package-private unchecked exception type that declares no members of its own.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.buttons;

class CustomActionButton$ParseException extends RuntimeException {
}
