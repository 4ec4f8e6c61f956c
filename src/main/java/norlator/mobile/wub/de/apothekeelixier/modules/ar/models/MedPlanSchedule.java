/*
 * Maps an XML element named S to a named group of MedPlanItem entries, read from its t attribute
 * and from the M children listed directly inside it.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.ar.models;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "S", strict = false)
public final class MedPlanSchedule {

    @Attribute(name = "t", required = false)
    private String name = "";

    /**
     * Optional and inline, so the M elements sit directly under S. When none are present, items
     * stays null, and getItems returns that null.
     */
    @ElementList(inline = true, required = false)
    private List<MedPlanItem> items;

    public List<MedPlanItem> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return "MedPlanSchedule " + "( name = " + name + ", " + "item = " + items + " )";
    }
}
