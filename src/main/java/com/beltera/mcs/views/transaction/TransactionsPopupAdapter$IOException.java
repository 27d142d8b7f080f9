/*
 * An unchecked exception that adds nothing to RuntimeException.
 */
package com.beltera.mcs.views.transaction;

class TransactionsPopupAdapter$IOException extends RuntimeException {
}
