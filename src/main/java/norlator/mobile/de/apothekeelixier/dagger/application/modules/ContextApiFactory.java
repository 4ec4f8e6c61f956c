package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.scan.detection.ImageMatcher;

import javax.inject.Provider;

/**
 * Supplies the ImageMatcher binding through the module's provideArDetector. Each get uses the
 * Android Context the provider returns at that moment.
 */
public final class ContextApiFactory implements Factory<ImageMatcher> {
    private final ArModule module;
    private final Provider<Context> provider;

    public ContextApiFactory(ArModule module, Provider<Context> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ImageMatcher get() {
        return proxyProvideContextApi(this.module, this.provider.get());
    }

    /**
     * If provideArDetector returns null, this throws a NullPointerException with the message
     * below, so no null matcher is injected.
     */
    public static ImageMatcher proxyProvideContextApi(ArModule instance, Context context) {
        return (ImageMatcher) Preconditions.checkNotNull(instance.provideArDetector(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ContextApiFactory create(ArModule module, Provider<Context> provider) {
        return new ContextApiFactory(module, provider);
    }

    public static ImageMatcher provideInstance(ArModule module, Provider<Context> provider) {
        return proxyProvideContextApi(module, provider.get());
    }
}
