/*
 * Shows the calendar event dialog for a cart and returns a Disposable that dismisses that same
 * dialog instance, so callers can end it together with their other Rx subscriptions.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.calendarevent

import androidx.fragment.app.FragmentManager

import norlator.mobile.wub.de.apothekeelixier.commons.show

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class CalendarEventLauncher(private val fragmentManager: FragmentManager) {

    // Disposing the result dismisses the shown dialog
    fun showCalendarEvent(cartId: Long): Disposable =
        CalendarEventFragment
            .newInstance(cartId)
            .also { it.show(fragmentManager) }
            .let { Runnable { it.dismiss() } }
            .let(Disposables::fromRunnable)
}
