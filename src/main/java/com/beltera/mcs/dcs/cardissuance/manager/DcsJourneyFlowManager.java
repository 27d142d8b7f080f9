/*
 * Package-private holder whose only member is an empty unchecked ParseException type.
 */
package com.beltera.mcs.dcs.cardissuance.manager;

class DcsJourneyFlowManager {

    public static class ParseException extends RuntimeException {
    }
}
