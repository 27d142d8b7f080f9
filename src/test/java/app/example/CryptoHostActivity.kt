/*
 * One activity stands in as every view the home, registration, sell, detail and transactions
 * presenters call, and writes whatever they report into a single TextView. onCreate builds that
 * view and hooks each presenter to this activity; registration, sell and detail hold it only
 * through weak references. useRepository has to supply the transactions source before a load. Most
 * callbacks replace the whole text while the home page callbacks append lines, so a test can read
 * the outcome of a call from status alone.
 */
package app.example

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.controller.RegistrationView
import app.home.HomePageLoader
import app.home.HomeView
import app.model.HomeItem
import app.presenter.HomePagePresenter
import app.registration.RegistrationPresenter
import app.transaction.TransactionDetailPresenter
import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.HomePageResponseModel
import com.banking.nydig.flow.registration.models.CreateCryptoUserResponse
import com.banking.nydig.flow.registration.models.RegistrationWidgetModel
import com.banking.nydig.flow.registration.models.UserEligibilityResponse
import com.banking.nydig.flow.sell.controller.SellController
import com.banking.nydig.flow.transactiondetail.TransactionDetailItem
import com.banking.nydig.flow.transactiondetail.controller.TransactionDetailController
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel
import com.banking.nydig.network.models.response.UserTradeConfigsModel
import navigation.TransactionsRouter
import repository.TransactionsRepository
import sell.SellPresenter
import transactions.CryptoTransactionsPresenter
import view.DebugLog
import java.lang.ref.WeakReference

/**
 * Example host of the home and crypto presenters: one screen that is the views they drive (home page
 * and its HomeView,
 * registration, sell, transaction detail, transactions list) and shows what they hand it. The
 * crypto server and the detail screen are the host's: [repository] and the router are handed in.
 */
class CryptoHostActivity : AppCompatActivity(), HomePagePresenter, HomeView, RegistrationView, SellController,
    TransactionDetailController, DebugLog, TransactionsRouter {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var status: TextView
    /**
     * Created on first access, which here is onCreate setting its presenter.
     */
    val homeLoader by lazy { HomePageLoader(this) }
    val registrationPresenter = RegistrationPresenter()
    val sellPresenter = SellPresenter()
    val detailPresenter = TransactionDetailPresenter()
    val transactionsPresenter = CryptoTransactionsPresenter()
    /**
     * The last id handed to openTransactionDetails, null until one is opened.
     */
    var openedTransaction: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        status = TextView(this)
        setContentView(LinearLayout(this).apply { addView(status) })
        homeLoader.presenter = this
        // Weak references keep these presenters from holding the activity in memory on their own.
        registrationPresenter.controller = WeakReference(this)
        sellPresenter.attachController(WeakReference(this))
        detailPresenter.attachController(WeakReference(this))
        transactionsPresenter.presenter = this
        transactionsPresenter.setRouter(this)
    }

    /** Where the transactions list gets its data: the host's crypto server. */
    fun useRepository(repository: TransactionsRepository) {
        // Replaces the repository the presenter reads; call it before loadTransactions.
        transactionsPresenter.transactionsRepository = repository
    }

    private fun show(text: String) {
        status.text = text
    }

    override fun showLoading() = show("Loading…")
    override fun hideLoading() = show("")
    /**
     * Folds the response into the text overload: status 503 with message Service Unavailable shows
     * as Error: 503 Service Unavailable.
     */
    override fun showError(response: ErrorResponse) = showError(response.httpStatusCode.toString() + " " + response.message)
    override fun showHomePage(model: HomePageResponseModel) {
        // Clears Loading… first; without it addLine would append the title beneath it.
        show("")
        showTitle(model.title)
        showSubtitle(model.subtitle)
        model.accounts.forEach(::showAccount)
    }

    /**
     * Starts a fresh text when status is empty, otherwise adds a newline and the line, so Welcome
     * then Your accounts gives two lines.
     */
    private fun addLine(line: String) = show(if (status.text.isEmpty()) line else status.text.toString() + "\n" + line)
    override fun showTitle(title: String) = addLine(title)
    override fun showSubtitle(subtitle: String) = addLine(subtitle)
    override fun showAccount(acct: Account) = addLine(acct.name + " " + acct.balance)
    override fun showItems(homeItems: HomeItem) = addLine(homeItems.title + ": " + homeItems.subtitle)
    override fun showError(errorMessage: String) = show("Error: $errorMessage")

    override fun showLoadError() = show("Registration could not be loaded")
    override fun onEligibilityReceived(response: UserEligibilityResponse) = show(if (response.eligible) "Eligible" else "Not eligible: " + response.reason)
    override fun onCryptoUserCreated(response: CreateCryptoUserResponse) = show("Crypto user " + response.cryptoUserId)
    override fun showRegistrationWidget(registrationWidgetModel: RegistrationWidgetModel) = show(registrationWidgetModel.title)

    /**
     * Shows the range as min–max with an en dash between the two amounts.
     */
    override fun showTradeConfigs(tradeUserConfigs: UserTradeConfigsModel) =
        show("Sell " + tradeUserConfigs.currency + " " + tradeUserConfigs.minAmount + "–" + tradeUserConfigs.maxAmount)
    override fun onContinue() = show("Sell: continue")
    override fun onClose() = finish()

    override fun refresh() = show("Refreshing…")
    override fun showDetail(transactionDetail: TransactionDetailItem) = show(transactionDetail.type + " " + transactionDetail.amount)
    /**
     * The argument-less showError overload shows a fixed message, unlike the string and
     * ErrorResponse ones.
     */
    override fun showError() = show("The transaction could not be loaded")

    /**
     * One line per transaction as type and amount; an empty list leaves status empty.
     */
    override fun showTransactions(transactions: CryptoTransactionsResponseModel) =
        show(transactions.transactions.joinToString("\n") { it.type + " " + it.amount })

    override fun openTransactionDetails(ctx: Context, transactionId: String, isCrypto: Boolean) {
        // Only records the id; ctx and isCrypto are unused and no screen is started.
        openedTransaction = transactionId
    }
}
