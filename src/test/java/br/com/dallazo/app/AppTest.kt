/*
 * Base for the app's Robolectric tests. Every test gets a fresh application whose backend base URL
 * points at a local MockWebServer, started before the test and shut down after it. Tests fill
 * routes with response bodies, read what the app sent through request, and use waitUntil to let
 * main-thread and background work finish. login and the view helpers set up a session and drive
 * screens by id.
 */
package br.com.dallazo.app

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import br.com.dallazo.app.data.Prefs
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs each test in a fresh app, with the backend answered by MockWebServer on 127.0.0.2 (Prefs
 * swaps a saved 127.0.0.1 or localhost URL for its default). Each endpoint answers what [routes]
 * holds for it, and 404 with no body otherwise.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected val app: EscudoApp get() = RuntimeEnvironment.getApplication() as EscudoApp
    protected val prefs: Prefs get() = app.prefs
    protected val server = MockWebServer()
    /**
     * Keys are paths without the leading slash, e.g. "consulta.php". It is a ConcurrentHashMap
     * because the server thread reads it while the test thread writes.
     */
    protected val routes = ConcurrentHashMap<String, String>()

    @Before
    fun startBackend() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                routes[request.requestUrl!!.encodedPath.removePrefix("/")]
                    ?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
        }
        // Port 0 lets the OS pick a free port; server.url then carries that port, with a trailing
        // slash, into the prefs.
        server.start(InetAddress.getByName("127.0.0.2"), 0)
        // Set before any activity or service starts, so every ApiClient built from prefs talks to
        // this server.
        prefs.apiBaseUrl = server.url("/").toString()
    }

    @After
    fun stopBackend() = server.shutdown()

    protected fun login(onboardingDone: Boolean = true) {
        prefs.token = "tok-1"
        prefs.nome = "Ana"
        prefs.email = "ana@example.com"
        prefs.onboardingDone = onboardingDone
    }

    protected fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

    protected fun Activity.type(id: Int, text: String) = findViewById<TextView>(id)!!.setText(text)

    protected fun Activity.text(id: Int): String = findViewById<TextView>(id)!!.text.toString()

    /** The first request that reached [path], skipping the others. */
    protected fun request(path: String): RecordedRequest {
        while (true) {
            // takeRequest consumes requests, so skipped requests to other paths are gone for later
            // calls. Each wait gives up after five seconds without a request.
            val r = server.takeRequest(5, TimeUnit.SECONDS) ?: throw AssertionError("no request to $path")
            if (r.requestUrl!!.encodedPath == "/$path") return r
        }
    }

    /** Runs the main looper until [done] holds, while the app's background work goes on. */
    protected fun waitUntil(done: () -> Boolean) {
        // Up to 500 rounds of idle plus a 10 ms sleep, so a condition gets roughly five seconds
        // before the test fails.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }
}
