/*
 * Tells whether text has any non-whitespace character: null, "" and "  " give false, while " a "
 * gives true.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories;

import kotlin.text.StringsKt;
import javax.inject.Inject;

public final class TextValidator {
    @Inject
    public TextValidator() {
    }

    
    public final boolean isNotBlank(String text) {
        return !(text == null || StringsKt.isBlank(text));
    }
}
