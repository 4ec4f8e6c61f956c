package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Maybe

/**
 * The type parameters are reversed relative to UnscheduledMaybe, which takes Return first.
 */
interface IoMainMaybe<in Param, out Return> : UnscheduledMaybe<Return, Param> {

    /**
     * The Maybe event is emited on the Main thread and work happens on the io thread.
     */
    fun start(param: Param): Maybe<Return> =
        maybeIoMain(unscheduledStream(param))
}
