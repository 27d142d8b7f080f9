/*
 * Checks the home page presenter against a local HTTP server and the transactions presenter
 * against an in-memory repository, reading results from the host activity's status text. Each home
 * test points the banking_library server_url preference at the server, calls loadHomePage and
 * polls the main looper until Loading… is replaced. The server answers / with a fixed home page
 * JSON and records each query string. It answers /down with 503 and no body.
 */
package app.example

import android.os.Looper
import com.banking.core.commands.HomePageCommand
import com.banking.nydig.network.models.response.CryptoTransactionsResponseModel
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.LinkActionHandler
import repository.TransactionsRepository
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class CryptoPresentersExampleTest {

    private lateinit var server: HttpServer
    /**
     * Query strings of requests served by the / context; /down requests are not recorded.
     */
    private val queries = ArrayList<String>()

    @Before
    fun startServer() {
        // the banking server of this machine, answering the home page request
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        // The longest matching context wins, so /down is not served by the / handler; its length
        // of -1 sends no body.
        server.createContext("/down") { exchange ->
            exchange.sendResponseHeaders(503, -1)
            exchange.close()
        }
        server.createContext("/") { exchange ->
            queries.add(exchange.requestURI.query)
            val body = """{"title":"Welcome","subtitle":"Your accounts","accounts":[{"id":"1","name":"Checking","balance":"120.00"}]}"""
                .toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        // Port 0 in create let the system pick a free port, read back through server.address.port.
        server.start()
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    @Test
    fun homePageLoadsFromServerIntoHostView() {
        val activity = Robolectric.buildActivity(CryptoHostActivity::class.java).setup().get()
        // commit writes synchronously, so the URL is stored before loadHomePage runs.
        activity.getSharedPreferences("banking_library", 0).edit()
            .putString("server_url", "http://localhost:" + server.address.port + "/").commit()

        activity.homeLoader.loadHomePage()
        // showLoading runs before the request returns, so the text is Loading… right after the
        // call.
        assertEquals("Loading…", activity.status.text.toString())
        waitForAnswer(activity)

        assertEquals("Welcome\nYour accounts\nChecking 120.00", activity.status.text.toString())
        assertEquals(1, queries.size)
        // Compared as sets, so the order of the query parameters does not matter.
        assertEquals(setOf("channel=MOBILE", "filter=PAGE", "pageType=HOME_PAGE"), queries[0].split("&").toSet())
    }

    @Test
    fun homePageShowsServerFailure() {
        val activity = Robolectric.buildActivity(CryptoHostActivity::class.java).setup().get()
        activity.getSharedPreferences("banking_library", 0).edit()
            .putString("server_url", "http://localhost:" + server.address.port + "/down").commit()

        activity.homeLoader.loadHomePage()
        waitForAnswer(activity)

        assertEquals("Error: 503 Service Unavailable", activity.status.text.toString())
    }

    @Test
    fun transactionsListShowsWhatHostRepositoryAnswersAndOpensDetails() {
        val activity = Robolectric.buildActivity(CryptoHostActivity::class.java).setup().get()
        activity.useRepository(object : TransactionsRepository {
            // Answers synchronously inside the call, so the status can be checked straight after
            // loadTransactions without waiting.
            override fun getCryptoTransactions(handler: LinkActionHandler) {
                handler.onGetCryptoTransactionsSuccess(CryptoTransactionsResponseModel(listOf(
                    CryptoTransactionsResponseModel.CryptoTransaction("t1", "Buy", "0.01 BTC"))))
            }
        })

        activity.transactionsPresenter.loadTransactions()
        assertEquals("Buy 0.01 BTC", activity.status.text.toString())
        activity.transactionsPresenter.openTransactionDetails(activity, "t1", true)
        assertEquals("t1", activity.openedTransaction)
    }

    /** HomePageCommand answers from its own thread through the main looper: run it until the view changes. */
    private fun waitForAnswer(activity: CryptoHostActivity) {
        val deadline = System.currentTimeMillis() + 10_000
        // Gives up after 10 seconds without failing itself; the assertions that follow then report
        // the wrong text.
        while (activity.status.text.toString() == "Loading…" && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            // Runs the tasks queued on the main looper, which is how the answer reaches the view.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
