package com.beltera.mcs.dcs.cardissuance.views.constants;

public class DcsUiConstants {

    /**
     * Whether the issued card is the primary or the secondary card of the user.
     */
    public enum CARD_ISSUANCE_POLICY {
        PRIMARY,
        SECONDARY
    }
}
