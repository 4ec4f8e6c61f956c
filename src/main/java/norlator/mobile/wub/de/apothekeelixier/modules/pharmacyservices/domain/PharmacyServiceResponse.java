/*
 * Root of the service catalog XML reply. The result count and the customer number are attributes,
 * and the catalog item elements follow inline with no wrapping list element.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.domain;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "serviceCatalogItems")
public class PharmacyServiceResponse {
    @Attribute
    private int results;

    @Attribute
    private String customerNumber;

    @ElementList(inline = true)
    private List<PharmacyServiceCatalogItem> catalogItems;

    public List<PharmacyServiceCatalogItem> getCatalogItems() {
        return catalogItems;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }
}
