/*
 * An unchecked exception with only the implicit constructor.
 */
package com.beltera.mcs.views.transaction;

class TransactionsListsFragment$TransactionListAdaptor$ParseException extends RuntimeException {
}
