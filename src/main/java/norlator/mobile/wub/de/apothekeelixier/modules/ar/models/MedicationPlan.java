/*
 * Root of a medication plan parsed from an MP element. The optional U attribute becomes planId and
 * the S children become MedPlanSchedule entries; with strict off, unknown content is ignored.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.ar.models;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "MP", strict = false)
public final class MedicationPlan {

    @Attribute(name = "U", required = false)
    private String planId;

    /**
     * Unlike the nested item list, this list is required by Simple XML's default, so an MP element
     * without any S child fails to deserialize.
     */
    @ElementList(inline = true, name = "S")
    private List<MedPlanSchedule> schedules;

    public List<MedPlanSchedule> getSchedules() {
        return schedules;
    }

    @Override
    public String toString() {
        return "MedicationPlan  " + "(id = " + planId + ", " + "schedules = " + schedules + " ) ";
    }
}
