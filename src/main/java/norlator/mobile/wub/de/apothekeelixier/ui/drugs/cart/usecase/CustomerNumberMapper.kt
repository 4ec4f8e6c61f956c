/*
 * Pulls the customer number out of loaded pharmacy details, and it is the value a new cart is
 * created with.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import io.reactivex.functions.Function

internal object CustomerNumberMapper : Function<PharmacyDetails, String> {

    override fun apply(it: PharmacyDetails): String {
        return it.customerNumber
    }
}
