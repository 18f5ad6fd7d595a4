/*
 * Tests the mosque picker against a real HTTP server on a loopback port. Each test can change the
 * server's status, body and response timing through volatile fields. The top-level helpers here
 * pump the main looper while background loading finishes, and read view visibility, text and the
 * next started activity. MainActivityTest uses them too. The tests expect the JSON file read into
 * body to hold two mosques, with usernames alikhlas and raya.
 */
package id.web.dkm.dmiapp

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import id.web.dkm.dmiapp.databinding.ActivityMosquePickerBinding
import id.web.dkm.dmiapp.databinding.ItemMosqueBinding
import org.json.JSONException
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CountDownLatch

/** Runs the main looper until [condition] holds, while background work finishes. */
fun waitUntil(condition: () -> Boolean) {
    // The ten-second cap turns a hang into a "timed out" failure. Each round sleeps real time for
    // other threads, then advances the paused main looper by the same 10 ms, so posted results
    // run.
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }
}

fun Activity.shown(id: Int) = findViewById<View>(id).visibility
fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
fun Activity.next() = shadowOf(this).nextStartedActivity.component?.className

@RunWith(RobolectricTestRunner::class)
class MosquePickerActivityTest {

    /**
     * The server's handler thread reads these fields, so they are volatile and a value a test sets
     * is seen by the next request.
     */
    @Volatile private var status = 200
    @Volatile private var body = File("stubs/mosques.json").readText()
    /**
     * A zero count lets requests through at once. A test can set a count of 1 to hold the response
     * until launch has typed its query and counted down.
     */
    @Volatile private var held = CountDownLatch(0)

    /**
     * Port 0 picks a free port. The field initialisers run before each test, so every test gets
     * its own server, already running.
     */
    private val portal = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/api/mosques") {
            held.await()
            val bytes = body.toByteArray()
            it.sendResponseHeaders(status, bytes.size.toLong())
            it.responseBody.use { out -> out.write(bytes) }
        }
        start()
        // MosqueApiClient is a single shared object, so this address applies to every fetch until
        // another server sets it.
        MosqueApiClient.baseUrl = "http://127.0.0.1:${address.port}"
    }

    @After
    fun stopPortal() = portal.stop(0)

    /**
     * Types the query, releases any held response, then waits until the loading bar is hidden,
     * which means the fetch has finished.
     */
    private fun launch(query: String = "") = Robolectric.buildActivity(MosquePickerActivity::class.java).setup().get()
        .also { it.findViewById<EditText>(R.id.searchInput).setText(query); held.countDown(); waitUntil { it.shown(R.id.loadingBar) == GONE } }

    private fun Activity.list() = findViewById<RecyclerView>(R.id.mosqueRecyclerView)

    @Test
    fun listsEachMosqueThePortalReturns() {
        val list = launch().list()
        // Both mosques from the JSON file are laid out as rows, and the second one is Masjid Raya.
        assertEquals(2, list.childCount)
        val row = ItemMosqueBinding.bind(list.getChildAt(1))
        assertEquals("Masjid Raya", row.mosqueName.text.toString())
        assertEquals("Jl. Asia Afrika 2, Jakarta", row.mosqueAddress.text.toString())
    }

    @Test
    fun searchFiltersByNameAddressOrUsername() {
        // Holding the response puts "nowhere" in the field before the data arrives, so the first
        // result shown is already filtered to nothing.
        held = CountDownLatch(1)
        val activity = launch("nowhere")
        assertEquals(activity.getString(R.string.picker_not_found), activity.text(R.id.errorMessage))
        val search = activity.findViewById<EditText>(R.id.searchInput)
        val adapter = activity.list().adapter as MosqueListAdapter
        // Worked matches: "  AL-IKHLAS " is trimmed and matched without case against the name
        // Masjid Al-Ikhlas. "JAKARTA" matches only raya's address. "alikhlas" matches the
        // username, which the hyphenated name would not.
        for ((query, match) in listOf("  AL-IKHLAS " to "alikhlas", "JAKARTA" to "raya", "alikhlas" to "alikhlas")) {
            search.setText(query)
            waitUntil { adapter.currentList.map { it.username } == listOf(match) }
        }
        search.setText("nowhere")
        waitUntil { adapter.currentList.isEmpty() }
        assertEquals(activity.getString(R.string.picker_not_found), activity.text(R.id.errorMessage))
        // A search with no matches shows the panel without a Retry button, and the list view stays
        // visible.
        assertEquals(listOf(VISIBLE, GONE, VISIBLE), listOf(R.id.errorPanel, R.id.retryButton, R.id.mosqueRecyclerView).map(activity::shown))
        // A query of only a space trims to empty, so the full list of two comes back and the panel
        // hides.
        search.setText(" ")
        waitUntil { adapter.currentList.size == 2 }
        assertEquals(GONE, activity.shown(R.id.errorPanel))
    }

    @Test
    fun failingPortalShowsErrorAndRetryLoadsAgain() {
        // A 500 makes fetchMosques throw IOException, which the picker shows as its load error.
        status = 500
        val activity = launch()
        assertEquals(activity.getString(R.string.picker_load_error), activity.text(R.id.errorMessage))
        status = 200
        // A successful but empty array differs from a failure: the panel stays up, but with the
        // empty-list message.
        body = "[]"
        activity.findViewById<View>(R.id.retryButton).performClick()
        waitUntil { activity.shown(R.id.loadingBar) == GONE }
        assertEquals(VISIBLE, activity.shown(R.id.errorPanel))
        assertEquals(activity.getString(R.string.picker_empty), activity.text(R.id.errorMessage))
    }

    @Test
    fun fetchRejectsABodyThatIsNotAMosqueArray() {
        // A JSON object where an array is expected makes the JSONArray constructor throw, and
        // fetchMosques lets that exception out.
        body = """{"name":"Masjid Raya"}"""
        assertThrows(JSONException::class.java) { MosqueApiClient.fetchMosques() }
    }

    @Test
    fun tappingAMosqueSavesItAndOpensItsSite() {
        val activity = launch()
        // Row 0 is Masjid Al-Ikhlas, so tapping it must save that mosque's name, username and
        // site.
        activity.list().getChildAt(0).performClick()
        assertEquals("Masjid Al-Ikhlas", AppPrefs.getSelectedMosqueName(activity))
        assertEquals("alikhlas", AppPrefs.getSelectedMosqueUsername(activity))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(activity.isFinishing)
        // Builds MainActivity from the intent the picker started, to show that the site just saved
        // is what the WebView loads.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals("https://alikhlas.example/", shadowOf(main.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun lastMosqueCardOpensTheSavedChoice() {
        // With no saved mosque name, the last-choice card is hidden.
        assertEquals(GONE, launch().shown(R.id.lastMosqueCard))
        AppPrefs.setSelectedMosque(RuntimeEnvironment.getApplication(), "https://raya.example/", "Masjid Raya", "raya")
        val activity = launch()
        assertEquals(VISIBLE, activity.shown(R.id.lastMosqueCard))
        assertEquals("Masjid Raya", activity.text(R.id.lastMosqueName))
        activity.findViewById<View>(R.id.openLastButton).performClick()
        assertEquals(MainActivity::class.java.name, activity.next())
        // Opening the last choice leaves its URL as the app URL that MainActivity will load.
        assertEquals("https://raya.example/", AppPrefs.getAppUrl(activity))
    }

    @Test
    fun bindingsInflateTheRealLayouts() {
        val inflater = launch().layoutInflater
        // The error panel starts hidden in the layout itself, before any code runs.
        assertEquals(GONE, ActivityMosquePickerBinding.inflate(inflater).errorPanel.visibility)
        assertEquals(R.id.mosqueName, ItemMosqueBinding.inflate(inflater).mosqueName.id)
    }
}
