/*
 * Package-private unchecked exception type with no fields, constructors or message of its own.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets;

class TooltipWindow$Exception extends RuntimeException {
}
