package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Observable

/**
 * Carries no scheduling of its own. IoMainObservable adds io/main threading around it in start().
 */
interface UnscheduledObservable<Return, in Param> {

    fun unscheduledStream(param: Param): Observable<Return>
}
