/*
 * Declares an unchecked exception that adds nothing to RuntimeException.
 */
package com.beltera.mcs.views.additionalalerts;

class AdditionalAlertsAdapter$ParseException extends RuntimeException {
}
