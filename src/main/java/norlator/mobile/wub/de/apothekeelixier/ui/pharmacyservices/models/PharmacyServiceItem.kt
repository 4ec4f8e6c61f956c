/*
 * List row for one pharmacy service, holding its name and details text.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyservices.models

data class PharmacyServiceItem constructor(
    val name: String,
    val details : String
) : PharmacyServiceListItem
