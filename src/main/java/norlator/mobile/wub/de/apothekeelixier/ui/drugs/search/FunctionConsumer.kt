package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search

import io.reactivex.functions.Consumer

/**
 * Simple Consumer implementation that is a wrapper for a lambda
 */
internal class FunctionConsumer<T : Any>(private val function: (T) -> Unit) : Consumer<T> {
    /**
     * Adapts a plain Kotlin lambda to RxJava's Consumer so it can serve as an onError handler.
     */
    override fun accept(o: T) {
        function.invoke(o)
    }
}
