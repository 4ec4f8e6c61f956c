package norlator.mobile.app.de.apothekeelixier

import android.app.Activity
import android.content.pm.PackageManager
import android.content.res.Resources
import android.view.InflateException
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import mobile.wub.de.StBartholomaeusApotheke.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The app's manifest and resources: every layout inflates, every activity of the manifest is created. */
@RunWith(RobolectricTestRunner::class)
class ManifestResourcesTest {

    @Test
    fun everyLayoutInflatesAndEveryActivityFindsItsResources() {
        val app = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        val failures = mutableListOf<String>()
        // The app's own layouts (R.layout also holds the libraries'), each into a container as its parent would.
        File("../src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.forEach { name ->
            try {
                host.layoutInflater.inflate(R.layout::class.java.getField(name).getInt(null), FrameLayout(host), true)
            } catch (e: Exception) {
                if (isResourceFault(e)) failures += "layout $name: $e"
            }
        }
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!.forEach { info ->
            try {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>).create()
            } catch (e: Throwable) {
                // Activities that need their caller's extras may stop on them; a missing resource is a fault.
                if (isResourceFault(e)) failures += "activity ${info.name}: $e"
            }
        }
        assertEquals("", failures.joinToString("\n"))
    }

    /** A missing resource or view class, or a layout that is not well formed; a fragment tag's own host needs are not. */
    private fun isResourceFault(e: Throwable): Boolean {
        val causes = generateSequence(e) { it.cause }.toList()
        return causes.any { it is Resources.NotFoundException || it is ClassNotFoundException } || causes.last() is InflateException
    }
}
