/*
 * Declares loading the transaction list and opening one transaction's details by id.
 */
package transactions

import android.content.Context

interface CryptoTransactionsContract {
    fun openTransactionDetails(ctx: Context, transactionId: String, isCrypto: Boolean)
    fun loadTransactions()
}
