/*
 * Runs the database version check, then the DelayOptions stream, passing it the time at which this
 * stream was built.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable0
import io.reactivex.Completable
import javax.inject.Inject

class ForceDbUpdateDelayedTask @Inject constructor (
    private val forceDBUpdateUseCase: ForceDbUpdateTask
):IoMainCompletable0 {

    companion object {}

    override fun unscheduledStream(): Completable {
        // Taken when unscheduledStream is called, not when the result is subscribed, so any gap
        // between the two is already behind DelayOptions' start time.
        val startTime = System.currentTimeMillis()
        return forceDBUpdateUseCase
                .unscheduledStream()
                .andThen(DelayOptions().unscheduledStream(startTime))
    }
}
