package id.web.dkm.dmiapp

import org.json.JSONArray
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

object MosqueApiClient {

    /** The portal's address; a run or a test points it at a server on this machine. */
    var baseUrl: String = BuildConfig.API_BASE_URL

    /**
     * Reads the portal's mosque list. Any failure throws, so that the picker shows its load error.
     */
    fun fetchMosques(): List<MosqueItem> {
        val connection = URL("$baseUrl/api/mosques").openConnection() as HttpURLConnection
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP ${connection.responseCode}")
            }
            val array = JSONArray(connection.inputStream.bufferedReader().use { it.readText() })
            return List(array.length()) { i ->
                val item = array.getJSONObject(i)
                MosqueItem(
                    item.getString("name"),
                    item.getString("address"),
                    item.getString("username"),
                    item.getString("website_url")
                )
            }
        } finally {
            connection.disconnect()
        }
    }
}
