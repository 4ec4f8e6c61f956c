package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Completable

/**
 * Implementers supply only unscheduledStream. start forwards both params unchanged, in order.
 */
interface IoMainCompletable2<in Param1, in Param2> : UnscheduledCompletable2<Param1, Param2> {

    /**
     * The completion is emited on the Main thread and work happens on the io thread.
     */
    fun start(param1: Param1, param2: Param2): Completable =
        unscheduledStream(param1, param2).completableIoMain()
}
