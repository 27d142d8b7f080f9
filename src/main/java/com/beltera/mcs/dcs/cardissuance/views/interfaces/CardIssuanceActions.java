/*
 * Actions a card setup screen offers: save, discard or exit.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

public interface CardIssuanceActions {
    void onSaveApplication();
    void onDiscardApplication();
    void onExitCardSetup();
}
