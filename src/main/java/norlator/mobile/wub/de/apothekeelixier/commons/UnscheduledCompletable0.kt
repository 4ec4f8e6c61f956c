/*
 * Declares a parameterless Completable source with no schedulers applied.
 */
package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Completable

interface UnscheduledCompletable0 {

    fun unscheduledStream(): Completable
}
