/*
 * An unchecked exception with only the default constructor.
 */
package com.beltera.mcs.views.transaction;

class TransactionDetailsFragment$NullPointerException extends RuntimeException {
}
