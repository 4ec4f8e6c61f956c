/*
 * A WebView that, once its flag is set, neither handles touches nor reports that it can scroll, so
 * gestures fall through to its parent views.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

class NoInteractionWebView : WebView {

    /**
     * The flag is public and settable, so interaction can be turned back on by setting it to
     * false; disableInteraction only ever sets it to true.
     */
    var disabledInteraction = false

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attributeSet: AttributeSet) : super(ctx, attributeSet)
    constructor(ctx: Context, attributeSet: AttributeSet, defStyle: Int) : super(ctx, attributeSet, defStyle)

    fun disableInteraction() {
        disabledInteraction = true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (disabledInteraction) false else super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (disabledInteraction) false else super.onInterceptTouchEvent(ev)
    }

    /**
     * Reporting that it cannot scroll lets a parent that asks its children whether they can scroll
     * take the swipe itself.
     */
    override fun canScrollVertically(direction: Int): Boolean {
        return if (disabledInteraction) false else super.canScrollVertically(direction)
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return if (disabledInteraction) false else super.canScrollHorizontally(direction)
    }
}
