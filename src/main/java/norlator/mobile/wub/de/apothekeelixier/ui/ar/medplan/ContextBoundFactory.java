/*
 * Supplies NetworkOnlineCheck objects for Dagger, each built around the Context its provider
 * returns when get() runs. The factory keeps only the provider, never a Context.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextBoundFactory implements Factory<NetworkOnlineCheck> {
    private final Provider<Context> contextProvider;

    public ContextBoundFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static ContextBoundFactory create(Provider<Context> provider) {
        return new ContextBoundFactory(provider);
    }

    /**
     * Resolves the Context again on every call.
     */
    public static NetworkOnlineCheck provideInstance(Provider<Context> provider) {
        return new NetworkOnlineCheck(provider.get());
    }

    @Override // javax.inject.Provider
    public NetworkOnlineCheck get() {
        return provideInstance(this.contextProvider);
    }
}
