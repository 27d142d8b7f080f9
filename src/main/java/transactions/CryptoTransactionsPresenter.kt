/*
 * Loads crypto transactions from a repository, sends the outcome to a DebugLog field named
 * presenter, and opens details through a router. All three dependencies are lateinit and set from
 * outside. presenter and transactionsRepository are assigned directly, and the router is set
 * through setRouter. Each must be set before the call that uses it, or that call throws.
 */
package transactions

import android.content.Context
import com.banking.core.models.response.ErrorResponse
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel
import navigation.TransactionsRouter
import repository.LinkActionHandler
import repository.TransactionsRepository
import view.DebugLog

class CryptoTransactionsPresenter: CryptoTransactionsContract {

    lateinit var presenter: DebugLog
    lateinit var transactionsRepository: TransactionsRepository
    private lateinit var _router: TransactionsRouter

    /**
     * One listener object is reused for every load. Failure goes to showError and success goes to
     * showTransactions on presenter.
     */
    private val transactionsListener = object : LinkActionHandler {
        override fun onGetCryptoTransactionsFailure(error: ErrorResponse) {
            presenter.showError(error)
        }

        override fun onGetCryptoTransactionsSuccess(transactions: CryptoTransactionsResponseModel) {
           presenter.showTransactions(transactions)
        }
    }

    /**
     * Passes the arguments on unchanged and throws if setRouter has not been called.
     */
    override fun openTransactionDetails(ctx: Context, transactionId: String, isCrypto: Boolean) {
        _router.openTransactionDetails(ctx, transactionId, isCrypto)
    }

    /**
     * The result arrives later through transactionsListener, not as a return value.
     */
    override fun loadTransactions() {
        transactionsRepository.getCryptoTransactions(transactionsListener)
    }

    fun setRouter(router: TransactionsRouter) {
        _router = router
    }
}
