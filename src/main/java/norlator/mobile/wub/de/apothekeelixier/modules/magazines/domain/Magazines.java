package norlator.mobile.wub.de.apothekeelixier.modules.magazines.domain;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Wrapper for the pharmacyMagazines XML response: the magazine elements sit directly under the
 * root. Without magazines the list is empty, not null.
 */
@Root(name = "magazines", strict = false)
public class Magazines {

    @ElementList(inline = true, required = false)
    List<Magazine> magazines = new ArrayList<>();

    public List<Magazine> getMagazines() {
        return magazines;
    }

    public void setMagazine(List<Magazine> magazines) {
        this.magazines = magazines;
    }
}
