/*
 * Dialog fragment that calls an optional PopupActionListener each time the dialog is dismissed,
 * after the fragment's own dismissal handling has run.
 */
package com.beltera.mcs.dynamicworkflow.views.fragment;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

public class DynamicPopupDialogFragment extends DialogFragment {

    public interface PopupActionListener {
        void onPopupClosed();
    }

    /**
     * Kept only in this instance field, so a recreated fragment has no listener until it is set
     * again.
     */
    private PopupActionListener popupActionListener;

    public void setPopupActionListener(PopupActionListener popupActionListener) {
        this.popupActionListener = popupActionListener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (popupActionListener != null) {
            popupActionListener.onPopupClosed();
        }
    }
}
