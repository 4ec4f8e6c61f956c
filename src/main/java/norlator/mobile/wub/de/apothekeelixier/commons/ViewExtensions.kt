/*
 * Collects stateless extension helpers for views, fragments, dialogs, activity windows, WebViews
 * and nullable text. Visibility and text helpers accept a null receiver and then change nothing.
 */
package norlator.mobile.wub.de.apothekeelixier.commons

import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ViewAnimator
import androidx.annotation.ColorInt
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

/**
 * Runs lambda at most once: after the first layout pass the listener removes itself whether or not
 * lambdaCallQualifier accepted the view. It is returned so the caller can remove it before it
 * fires.
 */
fun View.onGlobalLayout(lambdaCallQualifier: (view: View) -> Boolean, lambda: () -> Unit): ViewTreeObserver.OnGlobalLayoutListener {
    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        private val target = this@onGlobalLayout
        override fun onGlobalLayout() {
            if (lambdaCallQualifier(target)) {
                lambda()
            }
            target.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
    this.viewTreeObserver.addOnGlobalLayoutListener(listener)
    return listener
}

/**
 * Walks fragments depth first, calling action on each fragment before its child fragments; null
 * entries are dropped.
 */
fun FragmentManager.forEachFragment(action: (Fragment) -> Unit) {
    val fragments = this.fragments.filterNotNull()
    fragments.forEach { fragment ->
        action(fragment)
        fragment.childFragmentManager.forEachFragment(action)
    }
}

fun View.hasSize(): Boolean {
    return width > 0 && height > 0
}

/**
 * Sets a view's visibility to Gone. And returns it. Supports use in a chain or elvis operator for views.
 */
fun View?.setGone(): View? {
    this?.visibility = View.GONE
    return this
}

fun View?.setGoneOrVisible(gone: Boolean): View? {
    this?.visibility = if (gone) View.GONE else View.VISIBLE
    return this
}

/**
 * Sets a view's visibility to Visible. And returns it. Supports use in a chain or elvis operator for views.
 */
fun View?.setVisible(): View? {
    this?.visibility = View.VISIBLE
    return this
}

/**
 * Sets a view's visibility to Invisible. And returns it. Supports use in a chain or elvis operator for views.
 */
fun View?.setInvisible(): View? {
    this?.visibility = View.INVISIBLE
    return this
}

fun View?.setInvisibleOrVisible(invisible: Boolean): View? {
    this?.visibility = if (invisible) View.INVISIBLE else View.VISIBLE
    return this
}

/**
 * Returns the text up to the first space, for example "ab cd" gives "ab"; text without a space
 * comes back whole.
 */
fun CharSequence?.substringBeforeFirstSpace(): String? {
    this ?: return null
    val spaceIndex = this.indexOf(' ')
    val endIndex = if (spaceIndex < 0) this.length else spaceIndex
    return this.subSequence(0, endIndex).toString()
}

/**
 * Returns the text after the first space, for example "ab cd ef" gives "cd ef" and "ab " gives an
 * empty string; without any space it returns null.
 */
fun CharSequence?.substringAfterFirstSpace(): String? {
    this ?: return null
    val spaceIndex = this.indexOf(' ')
    if (spaceIndex < 0) {
        return null
    } else {
        return this.subSequence(minOf(spaceIndex + 1, this.length), this.length).toString()
    }
}

/**
 * Uses request code 0 and returns the dialog so it can be chained into show.
 */
fun DialogFragment.setTargetFragment(fragment: Fragment): DialogFragment {
    setTargetFragment(fragment, 0)
    return this
}

fun DialogFragment.show(fragmentManager: FragmentManager): DialogFragment {
    // The class name serves as the fragment tag, so every instance of the same dialog class gets
    // the same tag.
    show(fragmentManager, this.javaClass.name)
    return this
}

fun CharSequence?.toStringOrEmpty(): String {
    this ?: return ""
    return this.toString()
}

fun Activity.changeStatusBarColorToLight() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val window = this.window
        val decorView = window.decorView
        // ORs in the light-status-bar flag so other system UI flags stay set; below API 23 nothing
        // changes.
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}

@TargetApi(21)
fun Activity.applyToolbarColorToStatusBar(@ColorInt color: Int) {
    var window = this.window
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // The status bar color only takes effect when the window draws system bar backgrounds and
        // the translucent status flag is cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }
}

/**
 * This method attempts to apply the force dark in different ways.
 */
@TargetApi(29)
fun WebView.enableNightMode() {
    // Each setting is applied only when the installed WebView reports the feature, so a WebView
    // lacking one or both skips them.
    if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
        WebSettingsCompat.setForceDark(settings, 2)
    }
    if (WebViewFeature.isFeatureSupported("FORCE_DARK_STRATEGY")) {
        WebSettingsCompat.setForceDarkStrategy(settings, 2)
    }
}

fun ViewAnimator.displayedChildIfNeeded(index: Int) {
    // A request for the child already shown leaves the animator untouched.
    if (this.displayedChild != index) {
        this.displayedChild = index
    }
}
