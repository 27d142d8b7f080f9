/*
 * A plain unchecked exception carrying no extra state.
 */
package com.beltera.mcs.views.transaction;

class TransactionsListsFragment$Exception extends RuntimeException {
}
