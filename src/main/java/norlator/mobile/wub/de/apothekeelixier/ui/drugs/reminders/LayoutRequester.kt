package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders

import android.view.View

/**
 * When initiated it requests the layout of a specific view
 *
 * @param view The view whose layout will be requested
 */
class LayoutRequester(private val view: View) : Runnable {

    /**
     * As a Runnable, this can be posted to lay the view out again later.
     */
    override fun run() {
        view.requestLayout()
    }
}
