package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Maybe

/**
 * Return comes before Param, matching UnscheduledMaybe.
 */
interface IoMainMaybe<Return, in Param> : UnscheduledMaybe<Return, Param> {

    /**
     * The Maybe event is emited on the Main thread and work happens on the io thread.
     */
    fun start(param: Param): Maybe<Return> =
        unscheduledStream(param).maybeIoMain()
}
