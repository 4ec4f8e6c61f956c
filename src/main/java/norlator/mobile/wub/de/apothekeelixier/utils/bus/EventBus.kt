package norlator.mobile.wub.de.apothekeelixier.utils.bus

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * App-wide bus. Subscribers get only the events posted after they subscribed.
 */
object EventBus {

    private val subject = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        subject.onNext(event)
    }

    fun toObservable(): Observable<Any> = subject

    fun toFlowable(): Flowable<Any> = subject.toFlowable(BackpressureStrategy.BUFFER)
}
