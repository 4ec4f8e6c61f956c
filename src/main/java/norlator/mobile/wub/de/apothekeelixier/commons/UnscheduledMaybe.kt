package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Maybe

/**
 * Carries no scheduling of its own. IoMainMaybe adds io/main threading around it in start().
 */
interface UnscheduledMaybe<Return, in Param> {

    fun unscheduledStream(param: Param): Maybe<Return>
}
