/*
 * Callback receiving the clicked view and the action type its button carries.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.buttons;

import android.view.View;

public interface ButtonActionListener {
    public void onAction(View view, FormActionButtonType buttonType);
}
