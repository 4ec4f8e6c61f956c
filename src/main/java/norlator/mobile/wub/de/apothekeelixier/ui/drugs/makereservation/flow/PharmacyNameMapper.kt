/*
 * Maps pharmacy details to the name, as used by CartPharmacyNameLoader.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails

internal object PharmacyNameMapper : (PharmacyDetails) -> String by { it.name }
