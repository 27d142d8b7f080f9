/*
 * Lists the sell screen actions: show or hide loading, show trade configs, and continue or close.
 */
package sell

import com.banking.nydig.network.models.response.UserTradeConfigsModel

interface SellView {
    fun showLoading()
    fun hideLoading()
    fun showTradeConfigs(tradeUserConfigs: UserTradeConfigsModel)
    fun onContinue()
    fun onClose()
}
