/*
 * Dagger factory that assembles a SimpleContentRepository from six providers: the Android Context,
 * the SimpleContentService endpoint, and the privacy and imprint saver and reader objects that the
 * factories in this package produce. get delegates to the static provideInstance, which resolves
 * each provider once per call and passes the results by position, so each call builds a new
 * repository.
 */
package norlator.mobile.wub.de.apothekeelixier.events.simple.business;

import android.content.Context;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.simple.endpoints.SimpleContentService;

import javax.inject.Provider;

public final class ServiceRegistryFactory implements Factory<SimpleContentRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<SimpleContentService> simpleContentServiceProvider;

  /**
   * Field names differ from their types. preferenceCacheProvider supplies PrivacySaver,
   * preferenceStoreProvider supplies ImprintSaver, contextStorageProvider supplies ImprintReader,
   * and contextDataStoreProvider supplies PrivacyReader, each matching the factory of the same
   * name.
   */
  private final Provider<PrivacySaver> preferenceCacheProvider;

  private final Provider<ImprintSaver> preferenceStoreProvider;

  private final Provider<ImprintReader> contextStorageProvider;

  private final Provider<PrivacyReader> contextDataStoreProvider;

  /**
   * Only stores the providers; no dependency is obtained until get runs.
   */
  public ServiceRegistryFactory(Provider<Context> contextProvider,
      Provider<SimpleContentService> simpleContentServiceProvider,
      Provider<PrivacySaver> preferenceCacheProvider,
      Provider<ImprintSaver> preferenceStoreProvider,
      Provider<ImprintReader> contextStorageProvider,
      Provider<PrivacyReader> contextDataStoreProvider) {
    this.contextProvider = contextProvider;
    this.simpleContentServiceProvider = simpleContentServiceProvider;
    this.preferenceCacheProvider = preferenceCacheProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.contextStorageProvider = contextStorageProvider;
    this.contextDataStoreProvider = contextDataStoreProvider;
  }

  @Override
  public SimpleContentRepository get() {
    return provideInstance(contextProvider, simpleContentServiceProvider, preferenceCacheProvider, preferenceStoreProvider, contextStorageProvider, contextDataStoreProvider);
  }

  /**
   * Static entry point equivalent to the constructor; the parameter order is the same and must be
   * kept when adding dependencies.
   */
  public static ServiceRegistryFactory create(Provider<Context> contextProvider,
      Provider<SimpleContentService> simpleContentServiceProvider,
      Provider<PrivacySaver> preferenceCacheProvider,
      Provider<ImprintSaver> preferenceStoreProvider,
      Provider<ImprintReader> contextStorageProvider,
      Provider<PrivacyReader> contextDataStoreProvider) {
    return new ServiceRegistryFactory(contextProvider, simpleContentServiceProvider, preferenceCacheProvider, preferenceStoreProvider, contextStorageProvider, contextDataStoreProvider);
  }

  /**
   * The six parameters run in the order the SimpleContentRepository constructor expects. Adding or
   * reordering one means changing the constructor, create and get together.
   */
  public static SimpleContentRepository provideInstance(Provider<Context> contextProvider,
      Provider<SimpleContentService> simpleContentServiceProvider,
      Provider<PrivacySaver> preferenceCacheProvider,
      Provider<ImprintSaver> preferenceStoreProvider,
      Provider<ImprintReader> contextStorageProvider,
      Provider<PrivacyReader> contextDataStoreProvider) {
    // The argument order is context, service, privacy saver, imprint saver, imprint reader,
    // privacy reader. Each provider is resolved in that order.
    return new SimpleContentRepository(contextProvider.get(), simpleContentServiceProvider.get(), preferenceCacheProvider.get(), preferenceStoreProvider.get(), contextStorageProvider.get(), contextDataStoreProvider.get());
  }
}
