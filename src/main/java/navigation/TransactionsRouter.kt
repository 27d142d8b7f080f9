package navigation

import android.content.Context

/** Opens a transaction's detail screen (the host app's). */
interface TransactionsRouter {
    fun openTransactionDetails(ctx: Context, transactionId: String, isCrypto: Boolean)
}
