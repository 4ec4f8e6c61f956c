/*
 * Detects the soft keyboard opening and closing by comparing the window's visible height with the
 * content view's first measured height on each global layout pass. The callback receives the open
 * state, keyboard height and visible height, but only when the open state flips. Registration
 * happens in the constructor, and removeListener must be called to detach.
 */
package norlator.mobile.wub.de.apothekeelixier.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * An activity level listener that can notify everyone when the keyboard is opened/closed
 */
class KeyboardVisibilityListener(activity: Activity, callback: (Boolean, Int, Int) -> Unit) {
    private val contentView: View = activity.findViewById(android.R.id.content)
    private val decorView: View = activity.window.decorView
    private var wasKeyboardOpen: Boolean = false
    private var keyboardOpen: Boolean = false
    private var maxHeight = 0
    private val visibleFrame = Rect()

    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The first nonzero content height is kept as the full height and is never updated
            // afterwards.
            if (maxHeight == 0) maxHeight = contentView.height

            // Nothing to measure until the content view has a height.
            if (maxHeight == 0) return

            decorView.getWindowVisibleDisplayFrame(visibleFrame)

            val windowHeight = visibleFrame.bottom - visibleFrame.top
            // For example, a full height of 1800 and a visible height of 1100 give 700, which
            // counts as open; any positive difference counts as open.
            val keyboardHeight = maxHeight - windowHeight
            keyboardOpen = keyboardHeight > 0
            if (wasKeyboardOpen != keyboardOpen)
                callback(keyboardOpen, keyboardHeight, windowHeight)

            wasKeyboardOpen = keyboardOpen
        }
    }

    init {
        decorView.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
        // Runs once immediately so isKeyboardOpen reflects the current layout, and the callback
        // fires now only if the keyboard is already open.
        globalLayoutListener.onGlobalLayout()
    }

    /**
     * Removes the listener
     */
    fun removeListener() {
        decorView.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    val isKeyboardOpen
        get() = keyboardOpen
}
