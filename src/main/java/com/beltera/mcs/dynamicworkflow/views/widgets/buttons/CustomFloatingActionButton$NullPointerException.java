/*
 * Package-private unchecked exception type that adds no members to RuntimeException.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.buttons;

class CustomFloatingActionButton$NullPointerException extends RuntimeException {
}
