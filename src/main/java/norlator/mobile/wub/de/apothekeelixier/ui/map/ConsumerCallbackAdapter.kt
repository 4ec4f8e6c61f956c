/*
 * Lets a Kotlin lambda stand in for an RxJava Consumer.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.map

import io.reactivex.functions.Consumer

private class ConsumerCallbackAdapter<T>(private val callback: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        callback.invoke(t)
    }
}
