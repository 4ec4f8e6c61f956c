/*
 * Fills two fields of an AbstractDrugListRootFragment, deviceType and ratingUseCase, from
 * providers held by the injector. injectMembers reads each provider once and passes the value to a
 * static inject method, which assigns the field directly. Those static methods can also be called
 * alone to set one field without an injector.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.ui.rating.style.RatingStyleResolver;
import javax.inject.Provider;

public final class ItemFragmentMembersInjector
        implements MembersInjector<AbstractDrugListRootFragment> {
    public static void injectDeviceType(AbstractDrugListRootFragment abstractItemListRootFragment, DeviceType deviceType) {
        abstractItemListRootFragment.deviceType = deviceType;
    }

    public static void injectRatingUseCase(AbstractDrugListRootFragment
                                                   abstractItemListRootFragment, RatingStyleResolver ratingUseCase) {
        abstractItemListRootFragment.ratingUseCase = ratingUseCase;
    }

    /**
     * One provider per injected field, fixed at construction; both are read again on every
     * injectMembers call.
     */
    private final Provider<DeviceType> deviceTypeProvider;
    private final Provider<RatingStyleResolver> ratingUseCaseProvider;

    public ItemFragmentMembersInjector(Provider<DeviceType> deviceTypeProvider, Provider<RatingStyleResolver> ratingUseCaseProvider) {
        this.deviceTypeProvider = deviceTypeProvider;
        this.ratingUseCaseProvider = ratingUseCaseProvider;
    }

    public static MembersInjector<AbstractDrugListRootFragment> create(Provider<DeviceType> deviceTypeProvider, Provider<RatingStyleResolver> ratingUseCaseProvider) {
        return new ItemFragmentMembersInjector(deviceTypeProvider, ratingUseCaseProvider);
    }

    @Override
    public void injectMembers(AbstractDrugListRootFragment instance) {
        // The device type is set before the rating resolver, and neither value is checked for
        // null.
        injectDeviceType(instance, deviceTypeProvider.get());
        injectRatingUseCase(instance, ratingUseCaseProvider.get());
    }
}
