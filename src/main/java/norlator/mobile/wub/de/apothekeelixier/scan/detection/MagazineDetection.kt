/*
 * Wraps matched marker data as the item type the vision detector emits.
 */
package norlator.mobile.wub.de.apothekeelixier.scan.detection

data class MagazineDetection(val data: MagazineData)
