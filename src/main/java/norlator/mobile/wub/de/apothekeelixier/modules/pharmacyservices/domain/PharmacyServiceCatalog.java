/*
 * Groups the parsed catalog items by name into a map sorted by name, with each name keyed to a
 * sorted set of its items.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.domain;

import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class PharmacyServiceCatalog {
    private Map<String, TreeSet<PharmacyServiceCatalogItem>> catalogItems;

    public PharmacyServiceCatalog(PharmacyServiceResponse response) {
        catalogItems = new TreeMap<>();

        TreeSet<PharmacyServiceCatalogItem> entry;
        // Each name's set orders items by group through compareTo, so an item whose group compares
        // equal to one already present is dropped and the first one is kept.
        for(PharmacyServiceCatalogItem item : response.getCatalogItems()) {
            entry = catalogItems.get(item.getName());
            if(entry == null) {
                entry = new TreeSet<>();
                catalogItems.put(item.getName(), entry);
            }
            entry.add(item);
        }
    }

    public Map<String, TreeSet<PharmacyServiceCatalogItem>> getCatalogItems() {
        return catalogItems;
    }
}
