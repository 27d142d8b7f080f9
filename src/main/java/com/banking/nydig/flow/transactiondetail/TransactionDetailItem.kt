/*
 * Immutable transaction row; amount and date are held as text.
 */
package com.banking.nydig.flow.transactiondetail

data class TransactionDetailItem(val transactionId: String, val type: String, val amount: String, val date: String)
