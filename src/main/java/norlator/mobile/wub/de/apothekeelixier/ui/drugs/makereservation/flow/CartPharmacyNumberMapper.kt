/*
 * Reads a cart's pharmacy number, giving an empty string when it is null.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart

internal object CartPharmacyNumberMapper : (Cart) -> String by { it.pharmacyNumber.orEmpty() }
