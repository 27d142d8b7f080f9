/*
 * Groups button widgets under the form-widget contract, adding no members.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.buttons;

import com.beltera.mcs.dynamicworkflow.views.widgets.core.FormWidget;

public interface ActionButton extends FormWidget {
}
