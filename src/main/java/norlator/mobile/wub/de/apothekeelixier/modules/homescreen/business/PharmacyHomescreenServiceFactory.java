/*
 * Dagger factory for HomeScreenStyleDownloader, which combines a Context, the PharmacyApiV3
 * client, a map of string headers, a PharmacyManager and a StyleRepository. Providers are stored
 * at construction and resolved only inside newInstance, one get() each, in the constructor's
 * argument order. The StyleRepository is the type HomescreenSettingsFactory builds, and the
 * resulting downloader is the first input HomescreenControllerFactory needs, so these factories
 * can be chained.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.homescreen.business;

import android.content.Context;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.endpoints.v3.PharmacyApiV3;

import java.util.Map;

import javax.inject.Provider;

public final class PharmacyHomescreenServiceFactory implements Factory<HomeScreenStyleDownloader> {
  private final Provider<Context> contextProvider;

  private final Provider<PharmacyApiV3> pharmacyApiProvider;

  /**
   * Headers arrive as a name-to-value map; this factory never inspects it, so an empty map is
   * passed on unchanged.
   */
  private final Provider<Map<String, String>> headersProvider;

  private final Provider<PharmacyManager> pharmacyManagerProvider;

  private final Provider<StyleRepository> repositoryProvider;

  public PharmacyHomescreenServiceFactory(
      Provider<Context> contextProvider,
      Provider<PharmacyApiV3> pharmacyApiProvider,
      Provider<Map<String, String>> headersProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<StyleRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.pharmacyApiProvider = pharmacyApiProvider;
    this.headersProvider = headersProvider;
    this.pharmacyManagerProvider = pharmacyManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static PharmacyHomescreenServiceFactory create(
      Provider<Context> contextProvider,
      Provider<PharmacyApiV3> pharmacyApiProvider,
      Provider<Map<String, String>> headersProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<StyleRepository> repositoryProvider) {
    return new PharmacyHomescreenServiceFactory(
        contextProvider,
        pharmacyApiProvider,
        headersProvider,
        pharmacyManagerProvider,
        repositoryProvider);
  }

  /**
   * Builds a new downloader on every call; the header map is the provider's own instance and is
   * not copied here.
   */
  public static HomeScreenStyleDownloader newInstance(
      Provider<Context> contextProvider,
      Provider<PharmacyApiV3> pharmacyApiProvider,
      Provider<Map<String, String>> headersProvider,
      Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<StyleRepository> repositoryProvider) {
    return new HomeScreenStyleDownloader(
        contextProvider.get(),
        pharmacyApiProvider.get(),
        headersProvider.get(),
        pharmacyManagerProvider.get(),
        repositoryProvider.get());
  }

  /**
   * Delegates to newInstance so that the static path and the instance path build the downloader
   * the same way.
   */
  @Override
  public HomeScreenStyleDownloader get() {
    return newInstance(
        contextProvider,
        pharmacyApiProvider,
        headersProvider,
        pharmacyManagerProvider,
        repositoryProvider);
  }
}
