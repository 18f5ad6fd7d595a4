/*
 * Stores the app's start URL and the selected mosque's name and username in one private
 * SharedPreferences file. Reads fall back to the build's start URL, or to an empty string, when a
 * key has never been written.
 */
package id.web.dkm.dmiapp

import android.content.Context

/**
 * The chosen mosque and the URL the app opens, kept in SharedPreferences.
 */
object AppPrefs {

    private const val PREFS_NAME = "dmi_prefs"
    private const val KEY_APP_URL = "app_url"
    private const val KEY_MOSQUE_NAME = "mosque_name"
    private const val KEY_MOSQUE_USERNAME = "mosque_username"

    private fun prefs(context: Context) =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getAppUrl(context: Context): String =
        prefs(context).getString(KEY_APP_URL, null) ?: BuildConfig.APP_START_URL

    fun setAppUrl(context: Context, url: String) {
        prefs(context).edit().putString(KEY_APP_URL, url).apply()
    }

    fun setSelectedMosque(context: Context, url: String, name: String, username: String) {
        prefs(context).edit()
            .putString(KEY_APP_URL, url)
            .putString(KEY_MOSQUE_NAME, name)
            .putString(KEY_MOSQUE_USERNAME, username)
            .apply()
    }

    /**
     * A mosque counts as selected once its name key exists. setAppUrl alone never writes that key,
     * so a URL saved from settings does not make this true.
     */
    fun hasSelectedMosque(context: Context): Boolean = prefs(context).contains(KEY_MOSQUE_NAME)

    fun getSelectedMosqueName(context: Context): String =
        prefs(context).getString(KEY_MOSQUE_NAME, null).orEmpty()

    fun getSelectedMosqueUsername(context: Context): String =
        prefs(context).getString(KEY_MOSQUE_USERNAME, null).orEmpty()
}
