/*
 * Decides whether an item counts as in distribution. Non-drug items pass, and a drug item passes
 * only when it has a drug with details whose own flag says it is in distribution.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug;
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.DrugDetails;
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item;

public final class DrugDistributionChecker {
    public static final boolean isInDistribution(Item item) {
        return isDrugInDistribution(item);
    }

    private static final boolean isDrugInDistribution(Item item) {
        DrugDetails details;

        // Items that are not drugs are always treated as available
        if (!item.isDrug()) {
            return true;
        }

        if (!item.isDrug()) {
            return false;
        }

        Drug drug = item.getDrug();
        // A drug item lacking its drug, or lacking that drug's details, counts as not in
        // distribution.
        if (drug == null || (details = drug.getDetails()) == null) {
            return false;
        }

        return details.isInDistribution();
    }
}
