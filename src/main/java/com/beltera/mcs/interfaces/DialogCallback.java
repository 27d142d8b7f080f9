package com.beltera.mcs.interfaces;

/**
 * Receives the clicks of a dialog's buttons. The screens name each button's callback in several ways:
 * each name hands on to the next name of the same button, so a dialog calls the first name and the
 * screen's override, whichever name it uses, receives it. The first button's last name is onDialogComplete,
 * the second button's is onCancel.
 */
public abstract class DialogCallback {

    /** First (positive) button. */
    public void onPositiveClick() {
        onPositiveButtonClick();
    }

    public void onPositiveButtonClick() {
        onPositive();
    }

    public void onPositive() {
        onFirstButtonClick();
    }

    public void onFirstButtonClick() {
        onFirstButton();
    }

    public void onFirstButton() {
        onPrimaryClick();
    }

    public void onPrimaryClick() {
        onConfirm();
    }

    public void onConfirm() {
        onButtonClick();
    }

    public void onButtonClick() {
        onDialogComplete();
    }

    /** Second (negative) button. */
    public void onNegativeClick() {
        onNegativeButtonClick();
    }

    public void onNegativeButtonClick() {
        onNegative();
    }

    public void onNegative() {
        onSecondButtonClick();
    }

    public void onSecondButtonClick() {
        onSecondButton();
    }

    public void onSecondButton() {
        onSecondaryClick();
    }

    public void onSecondaryClick() {
        onSecondary();
    }

    public void onSecondary() {
        onCancel();
    }

    /** Third (neutral) button. */
    public void onNeutralClick() {
        onNeutralButtonClick();
    }

    public void onNeutralButtonClick() {
        onNeutral();
    }

    public void onNeutral() {
        onThirdButton();
    }

    public void onThirdButton() {
        onTertiary();
    }

    public void onTertiary() {
    }

    public void onCancel() {
        onDialogCancelled();
    }

    public void onDialogCancelled() {
    }

    public void onDismiss() {
        onDialogComplete();
    }

    public void onDialogComplete() {
    }

    public void onLearnMore() {
    }

    public void onHyperLinkClicked() {
    }

    /** The first (primary) button, as some screens name it. */
    public void onPrimary() {
        onPositiveClick();
    }

    public void onError() {
    }
}
