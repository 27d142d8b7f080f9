/*
 * A plain unchecked exception with no state of its own.
 */
package com.beltera.mcs.views.transaction;

class TransactionRepository$NullPointerException extends RuntimeException {
}
