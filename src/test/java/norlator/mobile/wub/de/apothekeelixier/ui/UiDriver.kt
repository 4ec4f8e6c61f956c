package norlator.mobile.wub.de.apothekeelixier.ui

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Drives the app as a user does: deep link to a drawer item, taps, waiting for the io threads. */
object UiDriver {
    val ctx get() = RuntimeEnvironment.getApplication()

    fun idle(steps: Int = 1) = repeat(steps) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }

    /** Runs the main looper while the app's io threads work, until [get] gives a value. */
    fun <T> waitFor(what: String = "condition", seconds: Int = 20, get: () -> T?): T {
        repeat(seconds * 10) { idle(); get()?.let { return it } }
        throw AssertionError("no $what after $seconds s")
    }

    /** As [waitFor], until the condition holds. */
    fun waitUntil(what: String = "condition", seconds: Int = 20, condition: () -> Boolean) {
        waitFor(what, seconds) { true.takeIf { condition() } }
    }

    /** The main screen opened at a drawer item (or at home), through the app's own deep-link intent. */
    fun open(item: NavigationItem? = null): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java,
        MainActivity.createIntent(ctx, item?.let { ctx.getString(it.titleRes) }, true)).setup()

    fun openMain(item: NavigationItem? = null): MainActivity = open(item).get()

    inline fun <reified T : Fragment> FragmentManager.find(): T? = find(T::class.java)

    fun <T : Fragment> FragmentManager.find(type: Class<T>): T? =
        fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else it.childFragmentManager.find(type) }

    /** This view and every view under it that is a [type]. */
    fun <T : View> View.findAll(type: Class<T>): List<T> = when {
        type.isInstance(this) -> listOf(type.cast(this))
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).findAll(type) }
        else -> emptyList()
    }

    /** The showing alert dialog that says the text. */
    fun dialogSaying(text: String): AlertDialog = waitFor("dialog $text") {
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .lastOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == text }
    }

    /** The text of the next toast shown by the action. */
    fun toastAfter(action: () -> Unit): String {
        ShadowToast.reset()
        action()
        return waitFor("toast") { ShadowToast.getTextOfLatestToast() }
    }

    /** Asserts that [content] is laid out under [header], with a size, and starts within the screen's width. */
    fun assertShownBelow(header: View, content: View) {
        val h = IntArray(2).also { header.getLocationOnScreen(it) }
        val c = IntArray(2).also { content.getLocationOnScreen(it) }
        assertTrue("${content.width}x${content.height} at ${c.toList()}, header ends at ${h[1] + header.height}", content.isShown &&
            content.width > 0 && content.height > 0 && c[0] < content.resources.displayMetrics.widthPixels && c[1] >= h[1] + header.height)
    }

    /** A finger's tap (down and up) at x, by default near the left edge. */
    fun View.tap(x: Float = 1f) {
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1f, 0))
        idle(1)
        dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, 1f, 0))
        idle(3)
    }
}
