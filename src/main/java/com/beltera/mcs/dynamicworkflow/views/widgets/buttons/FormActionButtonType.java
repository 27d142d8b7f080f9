/*
 * Three kinds of form action button: primary, secondary and save.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.buttons;

public enum FormActionButtonType {
    PRIMARY,
    SECONDARY,
    SAVE
}
