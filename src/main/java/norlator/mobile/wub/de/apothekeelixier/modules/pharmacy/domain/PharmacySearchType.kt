package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

/**
 * What a pharmacy search text was recognised as.
 */
enum class PharmacySearchType {
    BY_NAME, BY_ZIP_CODE, BY_KEY_CODE
}
