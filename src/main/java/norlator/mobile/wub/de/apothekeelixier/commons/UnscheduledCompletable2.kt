/*
 * Declares a two-parameter Completable source with no schedulers applied.
 */
package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Completable

interface UnscheduledCompletable2<in Param1, in Param2> {

    fun unscheduledStream(param1: Param1, param2: Param2): Completable
}
