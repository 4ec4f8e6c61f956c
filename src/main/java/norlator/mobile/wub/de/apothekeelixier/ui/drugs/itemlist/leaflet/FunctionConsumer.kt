/*
 * Adapts a Kotlin function to an RxJava Consumer and discards whatever the function returns on
 * each accept.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.leaflet

import io.reactivex.functions.Consumer

internal class FunctionConsumer(private val function: (Any) -> Any) : Consumer<Any> {

    override fun accept(t: Any) {
        function(t)
    }
}
