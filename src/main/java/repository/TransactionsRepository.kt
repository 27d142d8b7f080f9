package repository

import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel

/** Answers of a crypto transactions request. */
interface LinkActionHandler {
    fun onGetCryptoTransactionsFailure(error: ErrorResponse)
    fun onGetCryptoTransactionsSuccess(transactions: CryptoTransactionsResponseModel)
}

/** Where the crypto transactions come from: the host app's server. */
interface TransactionsRepository {
    fun getCryptoTransactions(handler: LinkActionHandler)
}
