/*
 * The repository hands back crypto transactions through a handler rather than a return value,
 * calling either the success or the failure method.
 */
package repository

import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel

interface LinkActionHandler {
    fun onGetCryptoTransactionsFailure(error: ErrorResponse)
    fun onGetCryptoTransactionsSuccess(transactions: CryptoTransactionsResponseModel)
}

interface TransactionsRepository {
    fun getCryptoTransactions(handler: LinkActionHandler)
}
