package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Observable

/**
 * Implementers supply only unscheduledStream. start applies ioMain() to the stream it returns.
 */
interface IoMainObservable0<Return> : UnscheduledObservable0<Return> {

    /**
     * The Observable emits the data on the Main thread and work happens on the io thread.
     */
    fun start(): Observable<Return> =
        unscheduledStream().ioMain()
}
