package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root;

import androidx.recyclerview.widget.n;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.BlockedPreorderDialog;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.DrugLabelFormatter;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemNameFormatter;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemTitleProvider;

/**
 * These static setters write the fragment's fields directly, one dependency each. The fields must
 * stay visible to this package for these assignments to compile.
 */
public final class BaseDrugListFragmentMembersInjector
        implements MembersInjector<BaseDrugListFragment> {
    /**
     * Stores the given n instance as the fragment's itemAnimator. A null argument is stored as it
     * is.
     */
    public static void setItemAnimator(BaseDrugListFragment baseDrugListFragment, n itemAnimator) {
        baseDrugListFragment.itemAnimator = itemAnimator;
    }

    public static void setOutOfDistributionScreen(BaseDrugListFragment baseDrugListFragment, BlockedPreorderDialog outOfDistributionScreen) {
        baseDrugListFragment.outOfDistributionScreen = outOfDistributionScreen;
    }

    public static void setHeadingExtractor(BaseDrugListFragment baseDrugListFragment, ItemNameFormatter headingExtractor) {
        baseDrugListFragment.headingExtractor = headingExtractor;
    }

    public static void setSubtitleExtractor(BaseDrugListFragment baseDrugListFragment, DrugLabelFormatter subtitleExtractor) {
        baseDrugListFragment.subtitleExtractor = subtitleExtractor;
    }

    public static void setTitleExtractor(BaseDrugListFragment baseDrugListFragment, ItemTitleProvider titleExtractor) {
        baseDrugListFragment.titleExtractor = titleExtractor;
    }
}
