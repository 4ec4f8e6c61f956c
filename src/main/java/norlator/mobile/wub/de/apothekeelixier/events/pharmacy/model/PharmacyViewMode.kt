package norlator.mobile.wub.de.apothekeelixier.events.pharmacy.model

/**
 * Whether pharmacy results are shown as a list or on the map.
 */
enum class PharmacyViewMode {
    LIST, MAP
}
