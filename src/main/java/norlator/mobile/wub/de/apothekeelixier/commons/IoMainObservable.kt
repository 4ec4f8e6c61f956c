package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Observable

/**
 * Return comes before Param here, matching UnscheduledObservable's order.
 */
interface IoMainObservable<Return, in Param> : UnscheduledObservable<Return, Param> {

    /**
     * The Observable emits the data on the Main thread and work happens on the io thread.
     */
    fun start(param: Param): Observable<Return> =
        unscheduledStream(param).ioMain()
}
