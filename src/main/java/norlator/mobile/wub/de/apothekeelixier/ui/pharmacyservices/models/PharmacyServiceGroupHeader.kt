/*
 * List row that marks a group, carrying only the group name.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyservices.models

data class PharmacyServiceGroupHeader constructor(val groupName: String) : PharmacyServiceListItem
