package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Observable

/**
 * Carries no scheduling of its own. IoMainObservable0 adds io/main threading around it in start().
 */
interface UnscheduledObservable0<Return> {

    fun unscheduledStream(): Observable<Return>
}
