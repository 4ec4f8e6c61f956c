/*
 * Builds the ArConfigStore by handing six collaborators to ArModule.provideArRecognizer: a
 * Context, the ArApi endpoints, an OkHttpClient, an ImageMatcher, a Gson converter and
 * AppPreferences. The factory holds one Provider per dependency and resolves all of them afresh on
 * each get(). The path runs through proxyProvideArDataSource and then provideArDataSource, which
 * rejects a null store. No store is kept between calls, so whether instances are shared depends on
 * how the Providers themselves are scoped.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.ar.endpoints.ArApi;
import norlator.mobile.wub.de.apothekeelixier.scan.detection.ArConfigStore;
import norlator.mobile.wub.de.apothekeelixier.scan.detection.ImageMatcher;
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ArDataSourceFactory implements Factory<ArConfigStore> {
  /**
   * Module whose provideArRecognizer does the actual construction; it is held directly, not
   * through a Provider.
   */
  private final ArModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ArApi> endpointsProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ImageMatcher> arConfigurationProvider;

  private final Provider<Gson> converterProvider;

  private final Provider<AppPreferences> helperProvider;

  /**
   * Only stores the Providers. Nothing is resolved until get() runs, so creating the factory does
   * not touch any of the dependencies.
   */
  public ArDataSourceFactory(
      ArModule module,
      Provider<Context> contextProvider,
      Provider<ArApi> endpointsProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<ImageMatcher> arConfigurationProvider,
      Provider<Gson> converterProvider,
      Provider<AppPreferences> helperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.endpointsProvider = endpointsProvider;
    this.clientProvider = clientProvider;
    this.arConfigurationProvider = arConfigurationProvider;
    this.converterProvider = converterProvider;
    this.helperProvider = helperProvider;
  }

  public static ArDataSourceFactory create(
      ArModule module,
      Provider<Context> contextProvider,
      Provider<ArApi> endpointsProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<ImageMatcher> arConfigurationProvider,
      Provider<Gson> converterProvider,
      Provider<AppPreferences> helperProvider) {
    return new ArDataSourceFactory(module, contextProvider, endpointsProvider, clientProvider, arConfigurationProvider, converterProvider, helperProvider);
  }

  /**
   * Takes already-resolved values, so it can also be called with instances built outside the
   * graph. It throws NullPointerException if the module returns null.
   */
  public static ArConfigStore provideArDataSource(
      ArModule module, Context context, ArApi endpoints, OkHttpClient client, ImageMatcher arConfiguration, Gson converter, AppPreferences helper) {
    ArConfigStore instance = module.provideArRecognizer(context, endpoints, client, arConfiguration, converter, helper);
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  /**
   * Bridges from Providers to values: it resolves each dependency and then defers to
   * provideArDataSource.
   */
  public static ArConfigStore proxyProvideArDataSource(
      ArModule instance, Provider<Context> contextProvider, Provider<ArApi> endpointsProvider,
      Provider<OkHttpClient> clientProvider, Provider<ImageMatcher> arConfigurationProvider, Provider<Gson> converterProvider, Provider<AppPreferences> helperProvider) {
    // Java evaluates arguments left to right, so the Providers are queried in this order, context
    // first and preferences last, before the module is invoked.
    return provideArDataSource(instance, contextProvider.get(), endpointsProvider.get(), clientProvider.get(), arConfigurationProvider.get(), converterProvider.get(), helperProvider.get());
  }

  @Override
  public ArConfigStore get() {
    return proxyProvideArDataSource(module, contextProvider, endpointsProvider, clientProvider, arConfigurationProvider, converterProvider, helperProvider);
  }
}
