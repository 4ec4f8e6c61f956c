package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.ui.rating.style.RatingStyleResolver;

/**
 * Writes the two dependencies straight into AbstractDrugListRootFragment fields, so those fields
 * must stay reachable from this package. Null arguments are stored unchanged.
 */
public final class ItemFragmentMembersInjector
        implements MembersInjector<AbstractDrugListRootFragment> {
    public static void injectDeviceType(AbstractDrugListRootFragment abstractItemListRootFragment, DeviceType deviceType) {
        abstractItemListRootFragment.deviceType = deviceType;
    }

    public static void injectRatingUseCase(AbstractDrugListRootFragment
                                                   abstractItemListRootFragment, RatingStyleResolver ratingUseCase) {
        abstractItemListRootFragment.ratingUseCase = ratingUseCase;
    }
}
