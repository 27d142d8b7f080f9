/*
 * Transaction detail screen contract: loading toggles, refresh, showing one TransactionDetailItem,
 * and a parameterless error state.
 */
package com.banking.nydig.flow.transactiondetail.controller

import com.banking.nydig.flow.transactiondetail.TransactionDetailItem

interface TransactionDetailController {
    fun showLoading()
    fun hideLoading()
    fun refresh()
    fun showDetail(transactionDetail: TransactionDetailItem)
    fun showError()
}
