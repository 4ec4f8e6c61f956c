package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Single

/**
 * Return comes before Param, matching UnscheduledSingle. start wraps the stream for io/main
 * threading.
 */
interface IoMainSingle<Return, in Param> : UnscheduledSingle<Return, Param> {

    /**
     * The single event is emited on the Main thread and work happens on the io thread.
     */
    fun start(param: Param): Single<Return> =
        unscheduledStream(param).singleIoMain()
}
