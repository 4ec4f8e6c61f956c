package norlator.mobile.wub.de.apothekeelixier.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/**
 * Disallows interception by the parent whenever the web view can handle the touch
 * (i.e. it can scroll vertically)
 */
class InnerWebView : WebView {
    /**
     * Negative direction means up and positive means down, following canScrollVertically.
     */
    private val upDirection = -1
    private val downDirection = 1
    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attributeSet: AttributeSet) : super(ctx, attributeSet)
    constructor(ctx: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(ctx, attributeSet, defStyleAttr)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // This is re-evaluated on every event, so the parent may intercept again once the content
        // cannot scroll either way.
        requestDisallowInterceptTouchEvent(canScrollVertically(upDirection) || canScrollVertically(downDirection))
        return super.onTouchEvent(event)
    }
}
