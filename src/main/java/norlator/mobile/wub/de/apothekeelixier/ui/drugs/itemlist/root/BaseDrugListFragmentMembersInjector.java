/*
 * Fills the injectable fields of a BaseDrugListFragment with five dependencies: an item animator,
 * a blocked-preorder dialog and three item text formatters. The injector keeps one Provider per
 * field, set once through the constructor or create. injectMembers asks each provider for a value
 * and hands it to the matching static setter, which writes the fragment field directly. The
 * setters are static and need no injector, so other code can set one field on its own. The fields
 * must be visible from this package, because the setters assign them without accessors.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root;

import androidx.recyclerview.widget.SimpleItemAnimator;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.BlockedPreorderDialog;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.DrugLabelFormatter;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemNameFormatter;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemTitleProvider;
import javax.inject.Provider;

public final class BaseDrugListFragmentMembersInjector
        implements MembersInjector<BaseDrugListFragment> {
    /**
     * Writes the value straight into the fragment field with no null check, so a null from a
     * provider leaves the field null.
     */
    public static void setItemAnimator(BaseDrugListFragment baseDrugListFragment, SimpleItemAnimator itemAnimator) {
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

    /**
     * Providers are held instead of values, so each injectMembers call asks for values again;
     * whether a provider returns a new or a shared object is decided by the provider, not here.
     */
    private final Provider<SimpleItemAnimator> itemAnimatorProvider;
    private final Provider<BlockedPreorderDialog> outOfDistributionScreenProvider;
    private final Provider<ItemNameFormatter> headingExtractorProvider;
    private final Provider<DrugLabelFormatter> subtitleExtractorProvider;
    private final Provider<ItemTitleProvider> titleExtractorProvider;

    public BaseDrugListFragmentMembersInjector(Provider<SimpleItemAnimator> itemAnimatorProvider, Provider<BlockedPreorderDialog> outOfDistributionScreenProvider, Provider<ItemNameFormatter> headingExtractorProvider, Provider<DrugLabelFormatter> subtitleExtractorProvider, Provider<ItemTitleProvider> titleExtractorProvider) {
        this.itemAnimatorProvider = itemAnimatorProvider;
        this.outOfDistributionScreenProvider = outOfDistributionScreenProvider;
        this.headingExtractorProvider = headingExtractorProvider;
        this.subtitleExtractorProvider = subtitleExtractorProvider;
        this.titleExtractorProvider = titleExtractorProvider;
    }

    /**
     * Static factory equal to the constructor, returning the injector through its MembersInjector
     * interface.
     */
    public static MembersInjector<BaseDrugListFragment> create(Provider<SimpleItemAnimator> itemAnimatorProvider, Provider<BlockedPreorderDialog> outOfDistributionScreenProvider, Provider<ItemNameFormatter> headingExtractorProvider, Provider<DrugLabelFormatter> subtitleExtractorProvider, Provider<ItemTitleProvider> titleExtractorProvider) {
        return new BaseDrugListFragmentMembersInjector(itemAnimatorProvider, outOfDistributionScreenProvider, headingExtractorProvider, subtitleExtractorProvider, titleExtractorProvider);
    }

    @Override
    public void injectMembers(BaseDrugListFragment instance) {
        // Each provider is queried once per call, in field order; if any get throws, the fields
        // after it stay unset.
        setItemAnimator(instance, itemAnimatorProvider.get());
        setOutOfDistributionScreen(instance, outOfDistributionScreenProvider.get());
        setHeadingExtractor(instance, headingExtractorProvider.get());
        setSubtitleExtractor(instance, subtitleExtractorProvider.get());
        setTitleExtractor(instance, titleExtractorProvider.get());
    }
}
