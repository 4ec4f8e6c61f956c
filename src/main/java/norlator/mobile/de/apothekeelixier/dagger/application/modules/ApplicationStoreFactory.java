/*
 * Builds a ContextParser for injection. get reads an Application from the provider and passes it
 * to ParserModule.provideContextParser on the module instance given at construction, then throws
 * if the module returns null. The static methods let callers take the same path with an explicit
 * module, either with a ready Application or with a provider to read it from.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.events.analytics.ContextParser;

import javax.inject.Provider;

public final class ApplicationStoreFactory implements Factory<ContextParser> {

    private final ParserModule module;

    private final Provider<Application> applicationProvider;

    public ApplicationStoreFactory(ParserModule module,
                                   Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static ApplicationStoreFactory create(ParserModule module,
                                                 Provider<Application> applicationProvider) {
        return new ApplicationStoreFactory(module, applicationProvider);
    }


    /**
     * Takes the Application already resolved. The module decides which ContextParser results, and
     * a null return becomes a NullPointerException.
     */
    public static ContextParser provideApplicationStore(ParserModule instance,
                                                        Application application) {
        return Preconditions.checkNotNull(
                instance.provideContextParser(application), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ContextParser proxyProvideApplicationStore(ParserModule instance,
                                                             Provider<Application> applicationProvider) {
        // The provider is read once per call, just before the module is asked.
        return provideApplicationStore(instance, applicationProvider.get());
    }

    @Override
    public ContextParser get() {
        return proxyProvideApplicationStore(module, applicationProvider);
    }
}
