package norlator.mobile.wub.de.apothekeelixier.ui.base

import android.view.View

/**
 * Ids for views built in code; each call gives an id no other generated view has.
 */
object ViewIdGenerator {
    fun nextId(): Int = View.generateViewId()
}
