/*
 * Tablet subclass that start launches when a tablet is reported; it adds no behavior of its own.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacysearch

class PharmacySearchActivityL : PharmacySearchActivity()
