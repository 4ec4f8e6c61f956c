package norlator.mobile.wub.de.apothekeelixier.ui.start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import norlator.mobile.wub.de.apothekeelixier.dagger.application.network.NetworkModule
import norlator.mobile.wub.de.apothekeelixier.modules.onboarding.OnboardingActivity
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

/** J01: the app starts from its launcher through its manifest, App and Dagger graph. */
@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    @Test
    fun firstStartShowsMainScreenWithOnboardingOnce() {
        // This app type has its pharmacy built in: its splash leads to the main screen.
        val first = startedBy(Robolectric.buildActivity(StartActivity::class.java).setup().get())
        assertEquals(setOf(MainActivity::class.java.name, OnboardingActivity::class.java.name), first.toSet())
        assertTrue(server.requests().any { it.startsWith("GET /dataApi/v3/pharmacies/253886") })

        Robolectric.buildActivity(OnboardingActivity::class.java).setup().get().onBackPressed()
        val later = startedBy(Robolectric.buildActivity(StartActivity::class.java).setup().get())
        assertEquals(listOf(MainActivity::class.java.name), later)
    }

    companion object {
        private lateinit var server: BackendStandIn

        @BeforeClass @JvmStatic
        fun startBackend() {
            server = BackendStandIn.start()
            System.setProperty(NetworkModule.BACKEND_PROPERTY, server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()

        /** Runs the main looper while the app's io threads work, until the activity finishes. */
        fun startedBy(activity: Activity, seconds: Int = 30): List<String?> {
            val shadow = shadowOf(activity)
            val started = mutableListOf<Intent>()
            repeat(seconds * 10) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                generateSequence { shadow.nextStartedActivity }.forEach { started += it }
                if (activity.isFinishing) return started.map { it.component?.className }
                Thread.sleep(100)
            }
            throw AssertionError("still on ${activity.javaClass.simpleName} after $seconds s, started $started ")
        }
    }
}
