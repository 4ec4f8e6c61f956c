/*
 * Exception whose message names the zip code that could not be resolved to a location.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business

class LocationNotFoundException(zipCode: String) : Exception(
    "Could not find location from zip code $zipCode",
)
