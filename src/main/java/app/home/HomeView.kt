/*
 * Declares what a home screen must provide to display items, a title, a subtitle, an error message
 * and an account.
 */
package app.home

import com.banking.bankinglibrary.model.datacontainer.common.Account
import app.model.HomeItem

interface HomeView {
    fun showItems(homeItems: HomeItem)

    fun showTitle(title: String)

    fun showSubtitle(subtitle: String)

    fun showError(errorMessage: String)

    fun showAccount(acct: Account)
}
