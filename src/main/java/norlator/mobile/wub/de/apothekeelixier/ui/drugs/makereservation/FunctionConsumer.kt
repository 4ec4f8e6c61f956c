/*
 * Wraps a Kotlin lambda as an RxJava Consumer that accepts items of any type.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation

import io.reactivex.functions.Consumer

internal class FunctionConsumer(private val function: (Any) -> Unit) : Consumer<Any> {
    override fun accept(item: Any) = function(item)
}
