/*
 * An unchecked exception type that adds nothing to RuntimeException.
 */
package com.beltera.mcs.views;

class TransactionAlertActivity$ArrayOutOfBoundsException extends RuntimeException {
}
