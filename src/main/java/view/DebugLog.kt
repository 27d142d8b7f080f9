package view

import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel

/** The crypto transactions list screen (the host app's), as CryptoTransactionsPresenter drives it. */
interface DebugLog {
    fun showError(error: ErrorResponse)
    fun showTransactions(transactions: CryptoTransactionsResponseModel)
}
