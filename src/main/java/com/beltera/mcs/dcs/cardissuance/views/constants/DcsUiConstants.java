/*
 * Holds the CARD_ISSUANCE_POLICY enum, whose only values are PRIMARY and SECONDARY.
 */
package com.beltera.mcs.dcs.cardissuance.views.constants;

public class DcsUiConstants {

    public enum CARD_ISSUANCE_POLICY {
        PRIMARY,
        SECONDARY
    }
}
