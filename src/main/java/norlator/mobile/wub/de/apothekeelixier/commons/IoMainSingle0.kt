package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Single

/**
 * Implementers supply only unscheduledStream. start wraps its Single for io/main threading.
 */
interface IoMainSingle0<Return> : UnscheduledSingle0<Return> {

    /**
     * The single event is emited on the Main thread and work happens on the io thread.
     */
    fun start(): Single<Return> =
        unscheduledStream().singleIoMain()
}
