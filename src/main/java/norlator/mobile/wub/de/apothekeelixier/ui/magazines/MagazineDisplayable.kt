/*
 * Pairs a Magazine's image, title and content text with a reservation flag for display, keeping
 * the source Magazine alongside.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.magazines

import norlator.mobile.wub.de.apothekeelixier.modules.magazines.domain.Magazine

data class MagazineDisplayable(
    val imageUrl: String,
    val title: String,
    val content: String,
    val isReservationEnabled: Boolean,
    val magazine: Magazine
) {

    /**
     * Fills the display fields from magazine.image, title and contentStr.
     */
    constructor(
        magazine: Magazine,
        isReservationEnabled: Boolean
    ) : this(
        magazine.image,
        magazine.title,
        magazine.contentStr,
        isReservationEnabled,
        magazine
    )
}
