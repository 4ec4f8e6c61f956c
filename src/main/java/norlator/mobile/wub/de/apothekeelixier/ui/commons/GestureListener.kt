/*
 * Implements every OnGestureListener callback as a no-op whose Boolean results are all false, so a
 * GestureDetector using it reports each event, including onDown, as not consumed.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.commons

import android.view.GestureDetector
import android.view.MotionEvent

class GestureListener : GestureDetector.OnGestureListener {
    override fun onShowPress(e: MotionEvent) {}

    override fun onSingleTapUp(e: MotionEvent): Boolean = false

    override fun onDown(e: MotionEvent): Boolean = false

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean = false

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean = false

    override fun onLongPress(e: MotionEvent) {}
}
