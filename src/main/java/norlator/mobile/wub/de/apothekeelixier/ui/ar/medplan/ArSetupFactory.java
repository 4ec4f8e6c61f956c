/*
 * Builds ArSetup instances for Dagger from an ArConfigStore and an ImageMatcher supplied by two
 * providers. get() forwards the stored providers to provideInstance, which resolves the config
 * store first and the matcher second, then passes both to a new ArSetup on each call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.scan.detection.ArConfigStore;
import norlator.mobile.wub.de.apothekeelixier.scan.detection.ImageMatcher;

import javax.inject.Provider;

public final class ArSetupFactory implements Factory<ArSetup> {
    private final Provider<ArConfigStore> arConfigStoreProvider;
    private final Provider<ImageMatcher> imageMatcherProvider;

    public ArSetupFactory(Provider<ArConfigStore> provider, Provider<ImageMatcher> provider2) {
        this.arConfigStoreProvider = provider;
        this.imageMatcherProvider = provider2;
    }

    public static ArSetupFactory create(Provider<ArConfigStore> provider, Provider<ImageMatcher> provider2) {
        return new ArSetupFactory(provider, provider2);
    }

    /**
     * Usable without a factory instance; nothing here caches the result.
     */
    public static ArSetup provideInstance(Provider<ArConfigStore> provider, Provider<ImageMatcher> provider2) {
        return new ArSetup(provider.get(), provider2.get());
    }

    @Override // javax.inject.Provider
    public ArSetup get() {
        return provideInstance(this.arConfigStoreProvider, this.imageMatcherProvider);
    }
}
