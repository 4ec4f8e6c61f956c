/*
 * Adapts a plain Kotlin lambda to RxJava's Consumer, such as an error handler.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyservices

import io.reactivex.functions.Consumer

internal class CallbackConsumer<T>(private val callback: (T) -> Unit) : Consumer<T> {
    override fun accept(value: T) {
        callback.invoke(value)
    }
}
