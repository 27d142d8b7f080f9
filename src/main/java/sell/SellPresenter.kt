/*
 * Forwards every SellView call to a SellController held through a weak reference, so the presenter
 * does not keep the controller alive.
 */
package sell

import com.banking.nydig.flow.sell.controller.SellController
import com.banking.nydig.network.models.response.UserTradeConfigsModel

import java.lang.ref.WeakReference

class SellPresenter : SellView {

    /**
     * Calling any method before attachController throws UninitializedPropertyAccessException. Once
     * the controller is collected, get() returns null and calls are dropped silently.
     */
    private lateinit var controller : WeakReference<SellController>

    override fun showLoading() {
        controller.get()?.showLoading()
    }

    override fun hideLoading() {
        controller.get()?.hideLoading()
    }

    override fun showTradeConfigs(tradeUserConfigs: UserTradeConfigsModel) {
        controller.get()?.showTradeConfigs(tradeUserConfigs)
    }

    fun attachController(controller : WeakReference<SellController>) {
        this.controller = controller
    }

    override fun onContinue() {
        controller.get()?.onContinue()
    }

    override fun onClose() {
        controller.get()?.onClose()
    }
}
