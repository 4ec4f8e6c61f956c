/*
 * Declares a three-parameter Completable source, leaving thread scheduling to callers.
 */
package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Completable

interface UnscheduledCompletable3<in Param1, in Param2, in Param3> {

    fun unscheduledStream(param1: Param1, param2: Param2, param3: Param3): Completable
}
