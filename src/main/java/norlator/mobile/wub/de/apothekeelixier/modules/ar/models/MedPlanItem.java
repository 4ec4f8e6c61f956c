/*
 * Holds one medication entry read from an XML element named M, taking attribute p into pzn and
 * attribute i into info.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.ar.models;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "M", strict = false)
public final class MedPlanItem {

    /**
     * Both attributes are optional; when one is absent, its field keeps the empty-string default
     * instead of becoming null.
     */
    @Attribute(name = "p", required = false)
    private String pzn = "";

    @Attribute(name = "i", required = false)
    private String info = "";

    public String getInfo() {
        return info;
    }

    public String getPzn() {
        return pzn;
    }

    @Override
    public String toString() {
        return "MedPlanItem " + "( pzn = " + pzn + ", " + "info = " + info + " )";
    }
}
