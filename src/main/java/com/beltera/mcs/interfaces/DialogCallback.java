/*
 * Three button chains and two closing paths, each ending in a no-op hook. Overriding a method
 * part-way along a chain stops the calls that would follow it unless the override calls super.
 */
package com.beltera.mcs.interfaces;

/**
 * The screens name each button's callback in several ways: each name hands on to the next name of the same button,
 * so a dialog calls the first name and the screen's override, whichever name it uses, receives it.
 */
public abstract class DialogCallback {

    /**
     * Positive path: onPositiveClick calls the methods in order down to onButtonClick, which ends
     * in onDialogComplete.
     */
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

    /**
     * Negative path: the chain runs through onSecondary into onLearnMore, then onCancel and
     * onDialogCancelled. A negative click is therefore also treated as a cancel.
     */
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
        onLearnMore();
    }

    /**
     * Neutral path: the chain runs to onTertiary, which does nothing.
     */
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

    /**
     * onDismiss and the positive chain both end in onDialogComplete, so an override of
     * onDialogComplete runs for either.
     */
    public void onDismiss() {
        onDialogComplete();
    }

    public void onDialogComplete() {
    }

    public void onLearnMore() {
        onCancel();
    }

    public void onHyperLinkClicked() {
    }

    /**
     * Restarts the whole positive chain from onPositiveClick.
     */
    public void onPrimary() {
        onPositiveClick();
    }

    public void onError() {
    }
}
