/*
 * A navigation contract for opening one transaction's details, given its id and whether it is a
 * crypto transaction.
 */
package navigation

import android.content.Context

interface TransactionsRouter {
    fun openTransactionDetails(ctx: Context, transactionId: String, isCrypto: Boolean)
}
