package com.banking.nydig.flow.transactiondetail.controller

import com.banking.nydig.flow.transactiondetail.TransactionDetailItem

/** The crypto transaction detail screen (the host app's), as TransactionDetailPresenter drives it. */
interface TransactionDetailController {
    fun showLoading()
    fun hideLoading()
    fun refresh()
    fun showDetail(transactionDetail: TransactionDetailItem)
    fun showError()
}
