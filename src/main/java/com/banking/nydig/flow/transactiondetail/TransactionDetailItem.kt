package com.banking.nydig.flow.transactiondetail

/** One crypto transaction as its detail screen shows it. */
data class TransactionDetailItem(val transactionId: String, val type: String, val amount: String, val date: String)
