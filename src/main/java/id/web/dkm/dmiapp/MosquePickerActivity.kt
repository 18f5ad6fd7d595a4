/*
 * Lets the user pick a mosque from a list fetched in the background, narrow it by typed text, or
 * reopen the choice saved earlier, then saves the pick and moves on to MainActivity. onCreate
 * wires the views and the search watcher, shows the saved-mosque card and starts the first load.
 * The list result comes back on the UI thread, which replaces allMosques and reapplies the current
 * query. filterMosques and the two show helpers share the error panel and list visibility, so
 * which notice appears depends on whether the spinner is still showing.
 */
package id.web.dkm.dmiapp

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import java.util.concurrent.Executors

class MosquePickerActivity : AppCompatActivity() {

    /**
     * One worker thread, so a retry queues behind a fetch that is still running instead of running
     * alongside it, and the network call stays off the UI thread.
     */
    private val executor = Executors.newSingleThreadExecutor()

    private lateinit var searchInput: EditText
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var errorPanel: View
    private lateinit var errorMessage: TextView
    private lateinit var retryButton: Button
    private lateinit var lastMosqueCard: View
    private lateinit var lastMosqueName: TextView
    private lateinit var openLastButton: Button

    private lateinit var adapter: MosqueListAdapter
    /**
     * Holds the last successful fetch, unfiltered, and is only written on the UI thread. It stays
     * empty until then, so text typed before loading ends filters nothing.
     */
    private var allMosques: List<MosqueItem> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mosque_picker)

        searchInput = findViewById(R.id.searchInput)
        recyclerView = findViewById(R.id.mosqueRecyclerView)
        progressBar = findViewById(R.id.loadingBar)
        errorPanel = findViewById(R.id.errorPanel)
        errorMessage = findViewById(R.id.errorMessage)
        retryButton = findViewById(R.id.retryButton)
        lastMosqueCard = findViewById(R.id.lastMosqueCard)
        lastMosqueName = findViewById(R.id.lastMosqueName)
        openLastButton = findViewById(R.id.openLastButton)

        adapter = MosqueListAdapter { mosque -> openMosque(mosque) }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        retryButton.setOnClickListener { loadMosques() }

        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                filterMosques(s?.toString().orEmpty())
            }
        })

        setupLastMosqueCard()
        loadMosques()
    }

    override fun onDestroy() {
        // shutdownNow interrupts a fetch in progress and drops any queued retry.
        executor.shutdownNow()
        super.onDestroy()
    }

    private fun setupLastMosqueCard() {
        val hasSaved = AppPrefs.hasSelectedMosque(this)
        if (!hasSaved) {
            lastMosqueCard.visibility = View.GONE
            return
        }

        lastMosqueCard.visibility = View.VISIBLE
        lastMosqueName.text = AppPrefs.getSelectedMosqueName(this)
        // Preferences are read when the button is clicked rather than captured here, so the button
        // always opens the currently stored mosque.
        openLastButton.setOnClickListener {
            openMosqueUrl(
                AppPrefs.getAppUrl(this),
                AppPrefs.getSelectedMosqueName(this),
                AppPrefs.getSelectedMosqueUsername(this)
            )
        }
    }

    private fun loadMosques() {
        showLoading(true)
        showError(false)

        executor.execute {
            try {
                val mosques = MosqueApiClient.fetchMosques()
                runOnUiThread {
                    allMosques = mosques
                    showLoading(false)
                    // The current query is reapplied so that text typed while loading filters the
                    // fresh list, after the spinner is hidden so a miss shows the not-found notice.
                    filterMosques(searchInput.text?.toString().orEmpty())
                    // An empty server list replaces the list with the empty notice and keeps retry
                    // available. The not-found case in filterMosques is skipped because allMosques
                    // is empty.
                    if (mosques.isEmpty()) {
                        showError(true, getString(R.string.picker_empty))
                    }
                }
            } catch (_: Exception) {
                runOnUiThread {
                    showLoading(false)
                    showError(true, getString(R.string.picker_load_error))
                }
            }
        }
    }

    private fun filterMosques(query: String) {
        // Matching ignores case and surrounding spaces. For example, "  AL " becomes "al", which
        // matches a name containing "Al-" or a username containing "al". A blank query shows the
        // full list.
        val normalizedQuery = query.trim().lowercase(Locale.getDefault())
        val filtered = if (normalizedQuery.isEmpty()) {
            allMosques
        } else {
            allMosques.filter { mosque ->
                mosque.name.lowercase(Locale.getDefault()).contains(normalizedQuery) ||
                    mosque.address.lowercase(Locale.getDefault()).contains(normalizedQuery) ||
                    mosque.username.lowercase(Locale.getDefault()).contains(normalizedQuery)
            }
        }
        adapter.submitList(filtered)

        // isShown on the spinner tells whether a load is still running. Not-found appears only
        // after a non-empty list has loaded, and retry is hidden because reloading would not
        // change a filter miss.
        if (!progressBar.isShown && filtered.isEmpty() && allMosques.isNotEmpty()) {
            errorPanel.visibility = View.VISIBLE
            errorMessage.text = getString(R.string.picker_not_found)
            retryButton.visibility = View.GONE
        } else if (!progressBar.isShown && allMosques.isNotEmpty()) {
            showError(false)
        }
    }

    private fun openMosque(mosque: MosqueItem) {
        openMosqueUrl(mosque.websiteUrl, mosque.name, mosque.username)
    }

    private fun openMosqueUrl(url: String, name: String, username: String) {
        // The choice is stored before MainActivity starts, and finish() removes the picker from
        // the back stack so Back does not return here.
        AppPrefs.setSelectedMosque(this, url, name, username)
        startActivity(
            Intent(this, MainActivity::class.java)
        )
        finish()
    }

    private fun showLoading(visible: Boolean) {
        progressBar.visibility = if (visible) View.VISIBLE else View.GONE
        recyclerView.visibility = if (visible) View.GONE else View.VISIBLE
    }

    /**
     * An empty message keeps the previous text. Retry is always made visible here, and the list is
     * hidden whenever the panel shows.
     */
    private fun showError(visible: Boolean, message: String = "") {
        errorPanel.visibility = if (visible) View.VISIBLE else View.GONE
        if (message.isNotEmpty()) {
            errorMessage.text = message
        }
        retryButton.visibility = View.VISIBLE
        recyclerView.visibility = if (visible) View.GONE else View.VISIBLE
    }
}
