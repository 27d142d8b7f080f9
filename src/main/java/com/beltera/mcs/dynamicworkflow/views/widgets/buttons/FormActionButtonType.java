package com.beltera.mcs.dynamicworkflow.views.widgets.buttons;

/**
 * What a form button does: submit the form (primary), go back (secondary) or save.
 */
public enum FormActionButtonType {
    PRIMARY,
    SECONDARY,
    SAVE
}
