/*
 * Base double-tap listener that declines single-tap confirmations and double-tap events, leaving
 * onDoubleTap to subclasses.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.commons

import android.view.GestureDetector
import android.view.MotionEvent

abstract class DoubleTapListener : GestureDetector.OnDoubleTapListener {
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean = false

    override fun onDoubleTapEvent(e: MotionEvent): Boolean = false
}
