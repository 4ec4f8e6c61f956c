package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Completable

/**
 * Implementers supply only unscheduledStream. start wraps it and passes param through unchanged.
 */
interface IoMainCompletable<in Param>: UnscheduledCompletable<Param> {

    /**
     * The completion is emited on the Main thread and work happens on the io thread.
     */
    fun start(param: Param): Completable =
        unscheduledStream(param).completableIoMain()
}
