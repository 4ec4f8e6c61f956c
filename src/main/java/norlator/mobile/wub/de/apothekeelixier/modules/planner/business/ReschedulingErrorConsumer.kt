/*
 * Turns a Kotlin (Throwable) -> Unit callback into an RxJava Consumer, passing each error straight
 * through.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.planner.business

import io.reactivex.functions.Consumer

class ReschedulingErrorConsumer(private val callback: (Throwable) -> Unit) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        callback(throwable)
    }
}
