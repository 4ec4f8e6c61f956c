/*
 * Declares a three-parameter Single source, leaving thread scheduling to callers.
 */
package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Single

interface UnscheduledSingle3<Return, in Param1, in Param2, in Param3> {

    fun unscheduledStream(param1: Param1, param2: Param2, param3: Param3): Single<Return>
}
