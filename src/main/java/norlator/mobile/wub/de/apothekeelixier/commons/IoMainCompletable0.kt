package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Completable

/**
 * Implementers supply only unscheduledStream. start adds the io/main threading.
 */
interface IoMainCompletable0 : UnscheduledCompletable0 {

    /**
     * The completion is emited on the Main thread and work happens on the io thread.
     */
    fun start(): Completable =
        unscheduledStream().completableIoMain()
}
