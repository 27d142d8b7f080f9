/*
 * Immutable response models; amounts and bounds are strings, and the transaction type nests inside
 * its list response.
 */
package com.banking.nydig.network.models.response

data class UserTradeConfigsModel(val currency: String, val minAmount: String, val maxAmount: String)

data class CryptoTransactionsResponseModel(val transactions: List<CryptoTransaction>) {
    data class CryptoTransaction(val transactionId: String, val type: String, val amount: String)
}
