package norlator.mobile.app.de.apothekeelixier

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import norlator.mobile.wub.de.apothekeelixier.dagger.application.network.NetworkModule
import norlator.mobile.wub.de.apothekeelixier.ui.start.StartActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendStandIn
import java.io.File
import java.time.Duration

/**
 * The README's start command: runs the app in its host, Robolectric, from the launcher entry of the
 * manifest, against the back-end stand-in on loopback, through its start to the first screen it
 * shows, and saves a PNG of each screen shown under app/target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = BackendStandIn.start()
        System.setProperty(NetworkModule.BACKEND_PROPERTY, server.baseUrl())
        try {
            val splash: Activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
            // The last screen the splash starts is the one on top.
            val started = runUntilNextScreen(splash, 0)
            @Suppress("UNCHECKED_CAST")
            val first = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started)
                .setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            save(first, 1)
        } finally {
            server.stop()
        }
    }

    private fun runUntilNextScreen(activity: Activity, step: Int): android.content.Intent {
        repeat(300) { round ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (round == 10) save(activity, step)
            shadowOf(activity).nextStartedActivity?.let { save(activity, step); return it }
            Thread.sleep(100)
        }
        error("${activity.javaClass.simpleName} started no other screen")
    }

    private fun save(activity: Activity, step: Int) {
        val view: View = activity.window.decorView
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$step-${activity.javaClass.simpleName}.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $file")
    }
}
