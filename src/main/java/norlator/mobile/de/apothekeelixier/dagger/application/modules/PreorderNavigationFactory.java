/*
 * Supplies the PreorderNavigation binding from two inputs, a DeviceType and a PreorderFragment. It
 * passes both to PreorderFactory.createPreorderNavigation. get reads both providers on each call,
 * device type first, and hands them to the static providePreorderNavigation. A null result from
 * the factory is rejected there.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderFragment;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation.PreorderNavigation;
import javax.inject.Provider;

public final class PreorderNavigationFactory implements Factory<PreorderNavigation> {
    private final Provider<DeviceType> deviceTypeProvider;
    private final Provider<PreorderFragment> preorderFragmentProvider;

    public PreorderNavigationFactory(Provider<DeviceType> deviceTypeProvider, Provider<PreorderFragment> preorderFragmentProvider) {
        this.deviceTypeProvider = deviceTypeProvider;
        this.preorderFragmentProvider = preorderFragmentProvider;
    }

    public static PreorderNavigationFactory create(Provider<DeviceType> deviceTypeProvider, Provider<PreorderFragment> preorderFragmentProvider) {
        return new PreorderNavigationFactory(deviceTypeProvider, preorderFragmentProvider);
    }

    @Override
    public PreorderNavigation get() {
        // Both values are read at call time, so a change in what either provider returns shows up
        // in the next navigation object built.
        return providePreorderNavigation(deviceTypeProvider.get(), preorderFragmentProvider.get());
    }

    public static PreorderNavigation providePreorderNavigation(DeviceType deviceType, PreorderFragment preorderFragment) {
        // Throws a NullPointerException with this message if createPreorderNavigation returns null
        // for this device type and fragment.
        return (PreorderNavigation) Preconditions.checkNotNull(PreorderFactory.createPreorderNavigation(deviceType, preorderFragment), "Cannot return null from a non-@Nullable @Provides method");
    }
}
