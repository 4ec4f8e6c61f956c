/*
 * Yields an AnalyticsTracker by handing a ContextParser to ParserModule.provideParserWrapper on
 * the module instance stored at construction. The ContextParser it needs is the type that
 * ApplicationStoreFactory produces from the same module type. Every get call reads the provider
 * again and rejects a null tracker with a NullPointerException.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.events.analytics.AnalyticsTracker;
import norlator.mobile.wub.de.apothekeelixier.events.analytics.ContextParser;

import javax.inject.Provider;

public final class DataStoreFactory implements Factory<AnalyticsTracker> {

    private final ParserModule module;

    private final Provider<ContextParser> contextParserProvider;

    public DataStoreFactory(ParserModule module,
                            Provider<ContextParser> contextParserProvider) {
        this.module = module;
        this.contextParserProvider = contextParserProvider;
    }

    public static DataStoreFactory create(ParserModule module,
                                          Provider<ContextParser> contextParserProvider) {
        return new DataStoreFactory(module, contextParserProvider);
    }


    /**
     * Static entry point for callers that already hold a ContextParser; the module alone decides
     * which tracker is built from it.
     */
    public static AnalyticsTracker provideDataStore(ParserModule instance,
                                                    ContextParser contextParser) {
        return Preconditions.checkNotNull(
                instance.provideParserWrapper(contextParser), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AnalyticsTracker proxyProvideDataStore(ParserModule instance,
                                                         Provider<ContextParser> contextParserProvider) {
        // Resolves the parser only now, so a failing provider fails this call before the module is
        // reached.
        return provideDataStore(instance, contextParserProvider.get());
    }

    @Override
    public AnalyticsTracker get() {
        return proxyProvideDataStore(module, contextParserProvider);
    }
}
