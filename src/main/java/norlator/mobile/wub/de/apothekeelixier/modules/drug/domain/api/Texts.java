package norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api;

import androidx.annotation.Keep;

import java.util.HashMap;

/**
 * Texts from /drug/texts, keyed by name. They are stored one by one in the preferences.
 */
@Keep
public class Texts extends HashMap<String, String> {
}
