package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Single

/**
 * All three params are forwarded unchanged to unscheduledStream. Return is listed first, then the
 * params in call order.
 */
interface IoMainSingle3<Return, in Param1, in Param2, in Param3> :
    UnscheduledSingle3<Return, Param1, Param2, Param3> {

    /**
     * The single event is emited on the Main thread and work happens on the io thread.
     */
    fun start(param1: Param1, param2: Param2, param3: Param3): Single<Return> =
        unscheduledStream(param1, param2, param3).singleIoMain()
}
