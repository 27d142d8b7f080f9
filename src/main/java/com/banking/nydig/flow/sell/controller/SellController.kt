/*
 * Sell screen contract: loading toggles, trade configs display, and continue and close actions.
 */
package com.banking.nydig.flow.sell.controller

import com.banking.nydig.network.models.response.UserTradeConfigsModel

interface SellController {
    fun showLoading()
    fun hideLoading()
    fun showTradeConfigs(tradeUserConfigs: UserTradeConfigsModel)
    fun onContinue()
    fun onClose()
}
