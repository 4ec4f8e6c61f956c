/*
 * Declares a parameterless Single source with no schedulers applied.
 */
package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Single

interface UnscheduledSingle0<Return> {

    fun unscheduledStream(): Single<Return>
}
