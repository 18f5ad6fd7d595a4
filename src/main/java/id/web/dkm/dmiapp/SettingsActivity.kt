package id.web.dkm.dmiapp

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

class SettingsActivity : AppCompatActivity() {

    private lateinit var urlInput: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        urlInput = findViewById(R.id.urlInput)
        urlInput.setText(AppPrefs.getAppUrl(this))

        findViewById<Button>(R.id.saveButton).setOnClickListener { saveUrl() }
        findViewById<Button>(R.id.openButton).setOnClickListener {
            if (saveUrl()) {
                // CLEAR_TOP replaces the main screen below, so only one is left, on the new URL.
                startActivity(
                    Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
                finish()
            }
        }
    }

    /** Saves the trimmed URL, or marks the field when it is blank. Returns whether it saved. */
    private fun saveUrl(): Boolean {
        val url = urlInput.text.toString().trim()
        if (url.isEmpty()) {
            urlInput.error = getString(R.string.settings_url_required)
            return false
        }
        AppPrefs.setAppUrl(this, url)
        Toast.makeText(this, R.string.settings_saved, Toast.LENGTH_SHORT).show()
        return true
    }
}
