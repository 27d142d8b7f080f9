package com.banking.nydig.network.models.response

// What the host's crypto server answers.

/** The limits within which the user may trade a currency. */
data class UserTradeConfigsModel(val currency: String, val minAmount: String, val maxAmount: String)

/** The user's crypto transactions. */
data class CryptoTransactionsResponseModel(val transactions: List<CryptoTransaction>) {
    data class CryptoTransaction(val transactionId: String, val type: String, val amount: String)
}
