/*
 * A plain function object that calls enable on the given StateHolder each time it is invoked.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder

import norlator.mobile.wub.de.apothekeelixier.persistence.state.StateHolder

internal class SetAcceptedTermsFunction(private val placeholder: StateHolder) : Function0<Unit> {

    override fun invoke() {
        placeholder.enable()
    }
}
