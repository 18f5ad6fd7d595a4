/*
 * Checks SettingsActivity's save rules and its open button through real clicks under Robolectric,
 * reading the results back through AppPrefs.
 */
package id.web.dkm.dmiapp

import android.content.Intent
import android.view.View
import android.widget.EditText
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    private val urlInput = activity.findViewById<EditText>(R.id.urlInput)

    private fun click(id: Int) = activity.findViewById<View>(id).performClick()

    @Test
    fun saveRefusesABlankUrlAndSavesTheTrimmedOne() {
        // With nothing saved yet, the field is filled from AppPrefs.getAppUrl, which falls back to
        // the build's start URL.
        assertEquals(BuildConfig.APP_START_URL, urlInput.text.toString())
        urlInput.setText("   ")
        click(R.id.saveButton)
        assertEquals(activity.getString(R.string.settings_url_required), urlInput.error)
        // "   " trims to empty, so saveUrl returns before writing and the stored URL is unchanged.
        // The surrounding spaces of the later URL are trimmed before it is saved.
        assertEquals(BuildConfig.APP_START_URL, AppPrefs.getAppUrl(activity))
        urlInput.setText(" https://raya.example/ ")
        click(R.id.saveButton)
        assertEquals("https://raya.example/", AppPrefs.getAppUrl(activity))
        assertEquals(activity.getString(R.string.settings_saved), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun saveAndOpenOpensOneMainScreenOnTheUrl() {
        urlInput.setText("https://raya.example/")
        click(R.id.openButton)
        assertEquals("https://raya.example/", AppPrefs.getAppUrl(activity))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The flag is tested with a bitwise and, so other flags on the intent do not affect the
        // check.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(activity.isFinishing)
    }
}
