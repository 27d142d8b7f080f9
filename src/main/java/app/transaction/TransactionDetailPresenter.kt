/*
 * Relays loading, refresh, detail and error calls to a TransactionDetailController held through a
 * weak reference, and skips each call once that controller has been collected. attachController
 * must be called first, because reading the lateinit field before it is assigned throws.
 */
package app.transaction

import com.banking.nydig.flow.transactiondetail.TransactionDetailItem
import com.banking.nydig.flow.transactiondetail.controller.TransactionDetailController
import java.lang.ref.WeakReference

class TransactionDetailPresenter {

    private lateinit var controller: WeakReference<TransactionDetailController>

    fun showLoading() {
        controller.get()?.showLoading()
    }

    /**
     * Replaces any earlier reference, so all later calls go to the newly attached controller.
     */
    fun attachController(controller: WeakReference<TransactionDetailController>) {
        this.controller = controller
    }

    fun hideLoading() {
        controller.get()?.hideLoading()
    }

    fun refresh() {
        controller.get()?.refresh()
    }

    fun showDetail(transactionDetail: TransactionDetailItem) {
        controller.get()?.showDetail(transactionDetail)
    }

    fun showError() {
        controller.get()?.showError()
    }
}
