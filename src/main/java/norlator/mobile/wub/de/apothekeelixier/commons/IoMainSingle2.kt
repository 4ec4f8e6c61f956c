package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Single

/**
 * Both params are forwarded unchanged to unscheduledStream. Return is listed first.
 */
interface IoMainSingle2<Return, in Param1, in Param2> :
    UnscheduledSingle2<Return, Param1, Param2> {

    /**
     * The single event is emited on the Main thread and work happens on the io thread.
     */
    fun start(param1: Param1, param2: Param2): Single<Return> =
        unscheduledStream(param1, param2).singleIoMain()
}
