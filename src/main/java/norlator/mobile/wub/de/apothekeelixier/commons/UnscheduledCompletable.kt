/*
 * Declares a one-parameter Completable source with no schedulers applied.
 */
package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Completable

interface UnscheduledCompletable<in Param> {

    fun unscheduledStream(param: Param): Completable
}
