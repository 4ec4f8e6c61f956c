/*
 * Derives the relative path of a pharmacy's cooperation icon from its cooperation reference key,
 * or returns null when there is no key.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.CooperationInfo;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch;

public final class CooperationIconUtils {

    public static final String getSearchIconUrl(PharmacySearch pharmacySearch) {
        return buildCooperationIconUrl(pharmacySearch);
    }

    private static final String buildCooperationIconUrl(PharmacySearch pharmacySearch) {
        CooperationInfo cooperation = pharmacySearch.getCooperation();
        String iconUrl;
        // Yields null if either the cooperation or its reference key is missing, so callers must
        // handle a null path.
        if ((cooperation != null ? cooperation.getCooperationReferenceKey() : null) != null) {
            StringBuilder builder = new StringBuilder();
            String prefix = "cooperations/";
            builder.append(prefix);

            String cooperationRefKey = pharmacySearch.getCooperation().getCooperationReferenceKey();
            if (cooperationRefKey == null) {
                cooperationRefKey = "";
            }

            // For a key of "abc" the result is "cooperations/abc/icon_auswahl.png"; the key is
            // inserted as is, without escaping.
            builder.append(cooperationRefKey).append("/icon_auswahl.png");
            iconUrl = builder.toString();
        } else {
            iconUrl = null;
        }
        return iconUrl;
    }
}
