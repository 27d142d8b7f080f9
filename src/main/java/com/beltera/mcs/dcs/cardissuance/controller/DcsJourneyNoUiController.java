/*
 * Inside this class the simple name IOException means the nested unchecked type.
 */
package com.beltera.mcs.dcs.cardissuance.controller;

class DcsJourneyNoUiController {

    public static class IOException extends RuntimeException {
    }
}
