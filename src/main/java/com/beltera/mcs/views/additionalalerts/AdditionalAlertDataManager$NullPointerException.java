/*
 * Declares an unchecked exception with no members beyond those RuntimeException provides.
 */
package com.beltera.mcs.views.additionalalerts;

class AdditionalAlertDataManager$NullPointerException extends RuntimeException {
}
