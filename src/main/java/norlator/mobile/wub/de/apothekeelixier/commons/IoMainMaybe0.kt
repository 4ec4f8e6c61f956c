package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Maybe

/**
 * Implementers supply only unscheduledStream. start wraps its Maybe for io/main threading.
 */
interface IoMainMaybe0<Return> : UnscheduledMaybe0<Return> {

    /**
     * The Maybe event is emited on the Main thread and work happens on the io thread.
     */
    fun start(): Maybe<Return> =
        unscheduledStream().maybeIoMain()
}
