/*
 * Marker interface with no members that lets one list hold both group headers and service rows.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyservices.models

interface PharmacyServiceListItem
