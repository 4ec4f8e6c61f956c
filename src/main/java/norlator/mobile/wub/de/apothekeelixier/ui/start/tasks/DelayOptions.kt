/*
 * Builds a Completable that waits out whatever remains of a minimum delay measured from a given
 * start time. The delay defaults to three seconds, and the clock can be swapped through the
 * supplier.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks

import norlator.mobile.wub.de.apothekeelixier.commons.UnscheduledCompletable
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class DelayOptions(
    private val timeUnit: TimeUnit = TimeUnit.SECONDS,
    private val delay: Long = 3,
    private val currentTimeMillisSupplier: () -> Long = { System.currentTimeMillis() }
) :
    UnscheduledCompletable<Long> {

    private val delayInMillis get() = timeUnit.toMillis(delay)

    /** Completes once the configured delay has passed since [startTime]. */
    fun delayFrom(startTime: Long): Completable {

        val timeFromStart = currentTimeMillisSupplier().minus(startTime).coerceAtLeast(0)
        // Example: with 3000 ms and a start 1000 ms ago, the timer runs 2000 ms on the main
        // thread. After 5000 ms the value clamps to 0 and completes at once. A future start time
        // counts as 0 ms elapsed.
        val calculatedDelay = (delayInMillis).minus(timeFromStart).coerceAtLeast(0)


        return when {
            calculatedDelay == 0L -> Completable.complete()
            else -> Completable.timer(calculatedDelay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        }


    }

    override fun unscheduledStream(startTime: Long): Completable {
        return delayFrom(startTime)
    }
}
