/*
 * Read-only ingredient with an id and a name; @Keep stops code shrinking from removing or renaming
 * the class.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api;

import androidx.annotation.Keep;

@Keep
public class Ingredient {
    long id;
    String name;
    public long getId() {
        return id;
    }
    public String getName() {
        return name;
    }
}
