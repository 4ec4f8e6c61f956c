package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Completable

/**
 * Implementers supply only unscheduledStream. start forwards all three params unchanged, in order.
 */
interface IoMainCompletable3<in Param1, in Param2, in Param3> :
    UnscheduledCompletable3<Param1, Param2, Param3> {

    /**
     * The completion is emited on the Main thread and work happens on the io thread.
     */
    fun start(param1: Param1, param2: Param2, param3: Param3): Completable =
        unscheduledStream(param1, param2, param3).completableIoMain()
}
