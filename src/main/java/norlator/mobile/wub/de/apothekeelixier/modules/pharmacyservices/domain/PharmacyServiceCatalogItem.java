/*
 * One catalog entry as mapped from XML: name and group are required, and details is optional HTML
 * text. Ordering compares group only, while equality and hash code use name and group together.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.domain;

import android.text.Html;

import norlator.mobile.wub.de.apothekeelixier.utils.AppLog;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "serviceCatalogItem")
public class PharmacyServiceCatalogItem implements Comparable<PharmacyServiceCatalogItem> {
    @Element
    String name;

    @Element
    String group;

    @Element(required = false)
    String details;

    public String getDetails() {
        return details;
    }

    public String getGroup() {
        return group;
    }

    public String getName() {
        return name;
    }

    public String extractTextFromHTML() {
        AppLog.verbose("FINA extractTextFromHTML |" + details + "|");
        // Html.fromHtml turns the markup into plain text; missing details yield null, not an empty
        // string.
        return details != null ? Html.fromHtml(details).toString() : null;
    }

    @Override
    public int compareTo(PharmacyServiceCatalogItem catalogItem) {
        // A null argument or a null own group counts as equal (0), so in a TreeSet such an item
        // merges with the one it is compared to.
        return catalogItem == null || group == null ? 0 : group.compareTo(catalogItem.group);
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null || PharmacyServiceCatalogItem.class != that.getClass()) {
            return false;
        }

        PharmacyServiceCatalogItem catalogItem = (PharmacyServiceCatalogItem) that;

        // Null-safe check: two null names match, but a null name and a non-null name do not.
        if (name != null ? !name.equals(catalogItem.name) : catalogItem.name != null) {
            return false;
        }
        return !(group != null ? !group.equals(catalogItem.group) : catalogItem.group != null);
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        // Built from the same two fields as equals, using multiplier 31, so equal items hash
        // alike.
        result = 31 * result + (group != null ? group.hashCode() : 0);
        return result;
    }
}
