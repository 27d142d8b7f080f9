/*
 * Two view callbacks: one receives an ErrorResponse, the other the crypto transactions model to
 * display.
 */
package view

import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel

interface DebugLog {
    fun showError(error: ErrorResponse)
    fun showTransactions(transactions: CryptoTransactionsResponseModel)
}
