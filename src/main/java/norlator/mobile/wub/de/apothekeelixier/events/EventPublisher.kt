/*
 * Wraps the shared EventBus and AudioBus singletons. Its post methods package each payload into a
 * BusEvent tagged with an event type. Audio events go to the audio bus unwrapped, and every other
 * post goes to the general bus.
 */
package norlator.mobile.wub.de.apothekeelixier.events

import norlator.mobile.wub.de.apothekeelixier.ui.commons.AudioEvent
import norlator.mobile.wub.de.apothekeelixier.ui.commons.BusEvent
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyservices.models.PharmacyServiceItem
import norlator.mobile.wub.de.apothekeelixier.ui.backup.SettingsOption
import norlator.mobile.wub.de.apothekeelixier.utils.bus.AudioBus
import norlator.mobile.wub.de.apothekeelixier.utils.bus.EventBus

import io.reactivex.Observable

import kotlin.DeprecationLevel
import kotlin.ReplaceWith

class EventPublisher {

    private val bus: EventBus = EventBus

    val audioBus: AudioBus = AudioBus

    @Deprecated(level = DeprecationLevel.WARNING, message = "Deprecated in kotlin, in java you should still use this", replaceWith = ReplaceWith(expression = "Replace with getEventBus<T>()", imports = [""]))
    fun <U> observeEvents(clazz: Class<U>): Observable<U> {
        // Subscribers receive only events whose runtime class is clazz or a subtype of it. All
        // other events on the bus are dropped by ofType.
        return bus.toObservable().ofType(clazz)
    }

    fun postNewIssueCount(count: Int) {
        bus.post(BusEvent(count, BusEvent.EventType.NORLATOR_NEW_ISSUE_COUNT))
    }

    fun postAudioEvent(audioEvent: AudioEvent) {
        audioBus.post(audioEvent)
    }

    fun postPharmacyService(pharmacyServiceItem: PharmacyServiceItem) {
        bus.post(BusEvent(pharmacyServiceItem, BusEvent.EventType.PHARMACY_SERVICE_LIST))
    }

    fun postOption(option: SettingsOption) {
        // Settings options are posted with a null event type, so subscribers that switch on the
        // type must handle null.
        bus.post(BusEvent(option, null))
    }

    /**
     * Returns the same singleton used internally, so callers can post or subscribe without going
     * through the typed helpers.
     */
    fun getBus(): EventBus {
        return bus
    }
}
