/*
 * Supplies InteractionListBuilder objects for dependency injection, built from a DeviceType and an
 * AppPreferences read from two stored providers. Nothing is read from the providers when the
 * factory is created. Each get() call resolves both and constructs a new builder.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class DeviceInteractionFactory implements Factory<InteractionListBuilder> {
    private final Provider<DeviceType> deviceTypeProvider;
    private final Provider<AppPreferences> utilsProvider;
    
    public DeviceInteractionFactory(Provider<DeviceType> provider, Provider<AppPreferences> provider2) {
        this.deviceTypeProvider = provider;
        this.utilsProvider = provider2;
    }
    
    public static DeviceInteractionFactory create(Provider<DeviceType> provider, Provider<AppPreferences> provider2) {
        return new DeviceInteractionFactory(provider, provider2);
    }
    
    /**
     * DeviceType is resolved before AppPreferences, matching the builder's constructor order. A
     * null provider in either slot fails here with a NullPointerException, not earlier when it is
     * stored.
     */
    public static InteractionListBuilder newInstance(Provider<DeviceType> provider, Provider<AppPreferences> provider2) {
        return new InteractionListBuilder(provider.get(), provider2.get());
    }
    
    @Override
    public InteractionListBuilder get() {
        return newInstance(deviceTypeProvider, utilsProvider);
    }
}
