package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderFragment;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation.PreorderNavigation;

public final class PreorderNavigationFactory implements Factory<PreorderNavigation> {
    @Override
    public PreorderNavigation get() {
        return PreorderFactory.createPreorderNavigation((DeviceType) null, (PreorderFragment) null);
    }

    /**
     * Builds the navigation from the device type and the preorder fragment through
     * PreorderFactory. A null result throws a NullPointerException instead of being handed on.
     */
    public static PreorderNavigation providePreorderNavigation(DeviceType deviceType, PreorderFragment preorderFragment) {
        return (PreorderNavigation) Preconditions.checkNotNull(PreorderFactory.createPreorderNavigation(deviceType, preorderFragment), "Cannot return null from a non-@Nullable @Provides method");
    }
}
