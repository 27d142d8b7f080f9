/*
 * An unchecked exception declaring no fields or constructors.
 */
package com.beltera.mcs.views.transaction;

class TransactionUtils$NullPointerException extends RuntimeException {
}
