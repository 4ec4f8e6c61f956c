package norlator.mobile.wub.de.apothekeelixier.commons

import io.reactivex.Maybe

/**
 * Carries no scheduling of its own. IoMainMaybe0 adds io/main threading around it in start().
 */
interface UnscheduledMaybe0<Return> {

    fun unscheduledStream(): Maybe<Return>
}
