/*
 * Display callbacks for the home page: loading, an error response, or the loaded model.
 */
package app.presenter

import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.HomePageResponseModel

interface HomePagePresenter {
    fun showLoading()
    fun showError(response: ErrorResponse)
    fun showHomePage(model: HomePageResponseModel)
}
