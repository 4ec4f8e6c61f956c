/*
 * Builds a StateHolder from the AppPreferences that the stored provider returns, following
 * Dagger's Factory contract. get() delegates to the static provideInstance, so each call
 * constructs a new StateHolder.
 */
package norlator.mobile.wub.de.apothekeelixier.persistence.state;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class StateHolderFactory implements Factory<StateHolder> {
    private final Provider<AppPreferences> utilsProvider;

    public StateHolderFactory(Provider<AppPreferences> provider) {
        this.utilsProvider = provider;
    }

    public static StateHolderFactory create(Provider<AppPreferences> provider) {
        return new StateHolderFactory(provider);
    }

    /**
     * Being static, this lets callers build a StateHolder from any provider without keeping a
     * factory instance.
     */
    public static StateHolder provideInstance(Provider<AppPreferences> provider) {
        return new StateHolder(provider.get());
    }

    @Override // javax.inject.Provider
    public StateHolder get() {
        return provideInstance(this.utilsProvider);
    }
}
