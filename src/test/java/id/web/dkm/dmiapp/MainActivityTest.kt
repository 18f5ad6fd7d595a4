/*
 * Drives MainActivity under Robolectric by calling its WebViewClient and WebChromeClient callbacks
 * directly through the shadow WebView. The tests check panel visibility, reload counts, started
 * intents and what the page's file callback receives. JUnit builds a new instance for each test,
 * so every test starts from a freshly created and resumed activity.
 */
package id.web.dkm.dmiapp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.webkit.*
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    private val webView = activity.findViewById<WebView>(R.id.webView)
    private val client = shadowOf(webView).webViewClient
    /**
     * Starts as an empty array, not null. assertNull therefore passes only once the activity
     * really answers with null.
     */
    private var picked: Array<Uri>? = emptyArray()

    /**
     * Minimal FileChooserParams. MainActivity uses only createIntent, which it wraps in a chooser.
     */
    private fun showFileChooser() = shadowOf(webView).webChromeClient.onShowFileChooser(
        webView, { picked = it }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
        })

    private fun retry() = activity.findViewById<View>(R.id.retryButton).performClick()

    @Test
    fun opensTheAppUrlWithJavaScriptAndDomStorage() {
        assertEquals(BuildConfig.APP_START_URL, shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(webView.settings.domStorageEnabled)
    }

    @Test
    fun reloadReloadsAndPageFinishedStopsTheIndicator() {
        shadowOf(activity).clickMenuItem(R.id.action_reload)
        assertEquals(1, shadowOf(webView).reloadInvocations)
        val swipeRefresh = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        swipeRefresh.isRefreshing = true
        // The spinner is switched on by hand first, so the assertion shows that onPageFinished is
        // what turns it off.
        client.onPageFinished(webView, BuildConfig.APP_START_URL)
        assertFalse(swipeRefresh.isRefreshing)
    }

    @Test
    fun loadErrorShowsThePanelAndRetryLoadsAgain() {
        @Suppress("DEPRECATION")
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", BuildConfig.APP_START_URL)
        assertEquals(listOf(GONE, VISIBLE), listOf(R.id.webView, R.id.errorPanel).map(activity::shown))
        assertEquals(activity.getString(R.string.error_load_page), activity.text(R.id.errorMessage))
        retry()
        assertEquals(listOf(VISIBLE, GONE), listOf(R.id.webView, R.id.errorPanel).map(activity::shown))
        // The renderer is still alive, so Retry goes through reload without recreating, and
        // exactly one WebView reload is counted.
        assertEquals(1, shadowOf(webView).reloadInvocations)
    }

    @Test
    fun goneRendererShowsThePanelAndRetryStartsAfresh() {
        assertTrue(client.onRenderProcessGone(webView, object : RenderProcessGoneDetail() {
            override fun didCrash() = true
            override fun rendererPriorityAtExit() = 0
        }))
        assertEquals(activity.getString(R.string.error_webview_crash), activity.text(R.id.errorMessage))
        retry()
        // Idling the main looper lets the recreation requested by Retry run before the
        // controller's instance is compared with the old one.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotSame(activity, controller.get())
    }

    @Test
    fun fileInputOpensTheChooserAndHandsBackThePick() {
        assertTrue(showFileChooser())
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(activity.getString(R.string.file_chooser_title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val uri = Uri.parse("content://files/1")
        // A single pick comes back as the data URI with no clip data, so the page gets a
        // one-element array holding that URI.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(uri))
        assertArrayEquals(arrayOf(uri), picked)
        showFileChooser()
        // A cancel with no data delivers null, replacing the earlier pick. This shows the second
        // request was answered on its own.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null)
        assertNull(picked)
    }

    @Test
    fun withNoAppToPickFilesAToastShowsAndThePageGetsNone() {
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, which drives the catch path in onShowFileChooser.
        shadowOf(activity.application).checkActivities(true)
        showFileChooser()
        assertNull(picked)
        assertEquals(activity.getString(R.string.file_chooser_unavailable), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun menuChangesMosqueOrOpensSettings() {
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        assertEquals(SettingsActivity::class.java.name, activity.next())
        shadowOf(activity).clickMenuItem(R.id.action_change_mosque)
        assertEquals(MosquePickerActivity::class.java.name, activity.next())
        // Only changing the mosque finishes the main screen; opening settings left it running.
        assertTrue(activity.isFinishing)
    }
}
