package com.beltera.mcs.dcs.cardissuance.views.interfaces;

/**
 * Told which way the user chose to leave the card issuance journey.
 */
public interface CardIssuanceActions {
    void onSaveApplication();
    void onDiscardApplication();
    void onExitCardSetup();
}
