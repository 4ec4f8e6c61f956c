/*
 * Adapts a Kotlin function to an RxJava Consumer, passing each accepted value straight to it.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder

import io.reactivex.functions.Consumer

class ErrorLogConsumer<T>(private val callback: (T) -> Unit) : Consumer<T> {
    override fun accept(value: T) {
        callback(value)
    }
}
