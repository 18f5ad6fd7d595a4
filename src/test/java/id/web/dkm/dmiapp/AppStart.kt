package id.web.dkm.dmiapp

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Starts the app here, outside the test run: Robolectric hosts the launcher activity that the
 * manifest names, with the portal at -Dportal, and this prints what the picker shows.
 * Run: mvn -q test -Dtest=AppStart -Dportal=URL
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        System.getProperty("portal")?.let { MosqueApiClient.baseUrl = it }
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        waitUntil { activity.findViewById<View>(R.id.loadingBar).visibility == View.GONE }
        if (activity.findViewById<View>(R.id.errorPanel).visibility == View.VISIBLE) {
            println(activity.findViewById<TextView>(R.id.errorMessage).text)
        }
        val adapter = activity.findViewById<RecyclerView>(R.id.mosqueRecyclerView).adapter as MosqueListAdapter
        adapter.currentList.forEach { println("${it.name} - ${it.address}") }
    }
}
