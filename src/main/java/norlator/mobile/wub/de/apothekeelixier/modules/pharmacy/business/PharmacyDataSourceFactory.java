/*
 * Builds PharmacySearcher objects for Dagger from two providers: the PharmacyApiV3 endpoint and a
 * string map of mandatory parameters. get() and the static newInstance take one value from each
 * provider and construct a new PharmacySearcher every time, so nothing is cached here. create()
 * only wraps the two providers in a factory, and the values are read later, on each get() call.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.endpoints.v3.PharmacyApiV3;

import java.util.Map;

import javax.inject.Provider;

public final class PharmacyDataSourceFactory implements Factory<PharmacySearcher> {
  private final Provider<PharmacyApiV3> apiV3Provider;

  private final Provider<Map<String, String>> mandatoryParamsProvider;

  public PharmacyDataSourceFactory(Provider<PharmacyApiV3> apiV3Provider,
      Provider<Map<String, String>> mandatoryParamsProvider) {
    this.apiV3Provider = apiV3Provider;
    this.mandatoryParamsProvider = mandatoryParamsProvider;
  }

  @Override
  public PharmacySearcher get() {
    return newInstance(apiV3Provider, mandatoryParamsProvider);
  }

  public static PharmacyDataSourceFactory create(Provider<PharmacyApiV3> apiV3Provider,
      Provider<Map<String, String>> mandatoryParamsProvider) {
    return new PharmacyDataSourceFactory(apiV3Provider, mandatoryParamsProvider);
  }

  public static PharmacySearcher newInstance(Provider<PharmacyApiV3> apiV3Provider,
      Provider<Map<String, String>> mandatoryParamsProvider) {
    return new PharmacySearcher(apiV3Provider.get(), mandatoryParamsProvider.get());
  }
}
