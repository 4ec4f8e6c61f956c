/*
 * Runs the calendar event creation for one cart and publishes the outcome through two LiveData
 * fields. createEvent disposes any earlier subscription before it starts a new one, and onCleared
 * disposes the current one, so no result arrives after the view model is gone. On success the
 * rating style goes to messages first and the event triple second. On failure nothing is published
 * and the error is only reported.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.calendarevent

import android.content.Intent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.rating.style.RatingStyleResolver
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import norlator.mobile.wub.de.apothekeelixier.events.migration2.VersionMigration
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.CalendarEventSingle

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer

import java.util.Date

import javax.inject.Inject

class CalendarEventViewModel @Inject constructor(
    private val createCalendarEventUseCase: CalendarEventSingle,
    private val showRatingUseCase: RatingStyleResolver
) : ViewModel() {

    private var disposable: Disposable = Disposables.empty()

    /**
     * Holds the intent, pharmacy name and date in the order the fragment destructures them.
     */
    val calendarEventData = MutableLiveData<Triple<Intent, String, Date>>()

    val messages = SingleLiveEvent<VersionMigration.MigrationStatus>()

    fun createEvent(cartId: Long) {
        disposable.dispose()
        disposable = createCalendarEventUseCase
            .start(cartId)
            .subscribe(
                Consumer {
                    // Setting value is allowed only on the main thread, so the emission must
                    // arrive there.
                    messages.value = showRatingUseCase.selectStyle()
                    calendarEventData.value = it
                },
                ErrorReport("Could not create calendar event for $cartId") {
                    it.printStackTrace()
                }
            )
    }

    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }
}
