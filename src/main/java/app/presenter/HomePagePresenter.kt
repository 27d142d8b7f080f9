package app.presenter

import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.HomePageResponseModel

/** Shows the home page's loading state, its error or the page (the host's home screen implements it). */
interface HomePagePresenter {
    fun showLoading()
    fun showError(response: ErrorResponse)
    fun showHomePage(model: HomePageResponseModel)
}
