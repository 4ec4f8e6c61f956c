/*
 * Declares a two-parameter Single source with no schedulers applied.
 */
package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Single

interface UnscheduledSingle2<Return, in Param1, in Param2> {

    fun unscheduledStream(param1: Param1, param2: Param2): Single<Return>
}
