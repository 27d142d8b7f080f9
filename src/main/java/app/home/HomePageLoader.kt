/*
 * Loads the home page on behalf of a presenter. loadHomePage puts the presenter into its loading
 * state and runs a HomePageCommand with fixed channel, filter and page type parameters, passing
 * this object as the callback. The result comes back through onHomePageReceived or
 * onHomePageError, and both forward to that same presenter. The presenter must therefore be
 * assigned before loadHomePage is called.
 */
package app.home

import android.content.Context
import com.banking.bankinglibrary.analytics.IfsAppState
import com.banking.core.commands.HomePageCommand
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.HomePageResponseModel
import app.analytics.AnalyticsTracker
import app.logging.AppLogger
import app.presenter.HomePagePresenter

class HomePageLoader(private val context: Context) : HomePageListener, HomePageCommand.Callback {

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, and every
     * callback here reads it.
     */
    lateinit var presenter: HomePagePresenter

    override fun onHomePageError(response: ErrorResponse) {
        AppLogger.log("Failed Home page response")
        presenter.showError(response)
    }

    override fun onHomePageReceived(model: HomePageResponseModel?) {
        AppLogger.log("Received Home page response")
        // A null model is only logged: neither analytics nor the presenter is called.
        model?.let {
            AnalyticsTracker.track(IfsAppState.TRACK_ACCOUNT_FAVORITES)
            presenter.showHomePage(it)
        }
    }

    override fun loadHomePage() {
        presenter.showLoading()
        val params = mapOf(
            Pair("channel", "MOBILE"),
            Pair("filter", "PAGE"),
            Pair("pageType", "HOME_PAGE")
        )
        HomePageCommand(context, params, this).execute()
    }
}
