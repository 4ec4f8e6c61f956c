/*
 * Adapts a Kotlin function on Any into an RxJava Consumer that forwards each value.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy

import io.reactivex.functions.Consumer

private class FunctionConsumer(private val function: Function1<Any, Unit>) : Consumer<Any> {
    override fun accept(t: Any) {
      return function(t)
    }

}
