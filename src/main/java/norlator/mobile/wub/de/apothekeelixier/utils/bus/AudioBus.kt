package norlator.mobile.wub.de.apothekeelixier.utils.bus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import norlator.mobile.wub.de.apothekeelixier.ui.commons.AudioEvent

/**
 * Bus for audio playback states, kept apart from the EventBus. Subscribers get only the events
 * posted after they subscribed.
 */
object AudioBus {

    private val subject = PublishSubject.create<AudioEvent>().toSerialized()

    fun post(event: AudioEvent) {
        subject.onNext(event)
    }

    fun toObservable(): Observable<AudioEvent> = subject
}
