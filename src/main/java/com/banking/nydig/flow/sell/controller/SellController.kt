package com.banking.nydig.flow.sell.controller

import com.banking.nydig.network.models.response.UserTradeConfigsModel

/** The crypto sell screen (the host app's), as SellPresenter drives it. */
interface SellController {
    fun showLoading()
    fun hideLoading()
    fun showTradeConfigs(tradeUserConfigs: UserTradeConfigsModel)
    fun onContinue()
    fun onClose()
}
