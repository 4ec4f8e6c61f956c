/*
 * Always gives false, the answer used when there is no open cart.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase

import java.util.concurrent.Callable

internal object NoCartCallable : Callable<Boolean> {

    override fun call(): Boolean {
        return false
    }
}
