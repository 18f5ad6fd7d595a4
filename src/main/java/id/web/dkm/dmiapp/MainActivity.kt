/*
 * Shows the chosen site in a WebView inside a pull-to-refresh layout, and swaps it for an error
 * panel when the main page fails to load or its renderer dies. The swipe gesture, the Retry button
 * and the reload menu item all go through reload. Once the renderer is gone, reload recreates the
 * activity rather than touching the destroyed WebView. File inputs on the page open a system
 * chooser, and its result reaches the page through the one stored callback.
 */
package id.web.dkm.dmiapp

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class MainActivity : AppCompatActivity() {

    private lateinit var webView: WebView
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var errorPanel: View
    private lateinit var errorMessage: TextView

    /**
     * Only onRenderProcessGone sets this. After it is set, webView refers to a destroyed view, so
     * reload must not call it.
     */
    private var rendererGone = false
    /**
     * Holds the page's pending file request from the moment the chooser is launched until an
     * answer is sent. Both answer paths clear it, so an answered callback is not reused.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    private val fileChooser =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data.takeIf { result.resultCode == RESULT_OK }
            val clip = data?.clipData
            // Several files come as clip data, one as the data URI; null tells the page "none".
            filePathCallback?.onReceiveValue(
                if (clip != null) Array(clip.itemCount) { clip.getItemAt(it).uri }
                else data?.data?.let { arrayOf(it) }
            )
            filePathCallback = null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        webView = findViewById(R.id.webView)
        swipeRefresh = findViewById(R.id.swipeRefresh)
        errorPanel = findViewById(R.id.errorPanel)
        errorMessage = findViewById(R.id.errorMessage)

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // With a WebViewClient set, links open in this WebView, not in a browser.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                swipeRefresh.isRefreshing = false
            }

            // Called for the main page only, so a broken image or script does not hide the page.
            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                showError(R.string.error_load_page)
            }

            override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
                // A WebView whose renderer is gone can't be used again; Retry recreates the screen.
                rendererGone = true
                swipeRefresh.removeView(view)
                view.destroy()
                showError(R.string.error_webview_crash)
                // Returning true tells WebView the crash was handled, so the app process is not
                // ended along with the renderer.
                return true
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                view: WebView, callback: ValueCallback<Array<Uri>>, params: FileChooserParams
            ): Boolean {
                filePathCallback = callback
                try {
                    // The page's own intent is wrapped in a chooser with a title. If nothing can
                    // handle it, launch throws and the catch below answers the page instead.
                    fileChooser.launch(
                        Intent.createChooser(params.createIntent(), getString(R.string.file_chooser_title))
                    )
                } catch (_: ActivityNotFoundException) {
                    filePathCallback = null
                    callback.onReceiveValue(null)
                    Toast.makeText(this@MainActivity, R.string.file_chooser_unavailable, Toast.LENGTH_SHORT).show()
                }
                // Returning true claims the request, so the callback must be answered: either by
                // the result handler or by the catch above.
                return true
            }
        }

        swipeRefresh.setOnRefreshListener { reload() }
        findViewById<Button>(R.id.retryButton).setOnClickListener { reload() }

        // Loads the saved URL, or the build's start URL when none has been saved.
        webView.loadUrl(AppPrefs.getAppUrl(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_reload -> reload()
            R.id.action_change_mosque -> {
                // This screen finishes after opening the picker, so Back from the picker does not
                // return to the old site. The settings item leaves it running.
                startActivity(Intent(this, MosquePickerActivity::class.java))
                finish()
            }
            R.id.action_settings -> startActivity(Intent(this, SettingsActivity::class.java))
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun reload() {
        if (rendererGone) {
            recreate()
            return
        }
        // The panel is hidden before reloading. It comes back only if onReceivedError fires again
        // for the new load.
        errorPanel.visibility = View.GONE
        webView.visibility = View.VISIBLE
        webView.reload()
    }

    private fun showError(messageRes: Int) {
        errorMessage.text = getString(messageRes)
        errorPanel.visibility = View.VISIBLE
        webView.visibility = View.GONE
        // Stops the swipe spinner here too, so a refresh that ends in an error does not keep
        // spinning over the panel.
        swipeRefresh.isRefreshing = false
    }
}
