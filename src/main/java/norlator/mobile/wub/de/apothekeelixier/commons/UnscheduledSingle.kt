/*
 * Declares a one-parameter Single source with no schedulers applied.
 */
package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Single

interface UnscheduledSingle<Return, in Param> {

    fun unscheduledStream(param: Param): Single<Return>
}
