/*
 * Builds PharmacyManagerImpl instances for Dagger from six providers. get() delegates to
 * newInstance, which creates the object through its empty constructor. It then fills the six
 * injected fields through PharmacyManagerMembersInjector's static setters, taking one value from
 * each provider. Every get() call yields a fresh manager and nothing is cached. The tracker field
 * is not among the six, so it stays null until setTracker is called.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.endpoints.DrugApiService;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.endpoints.PharmacySearchService;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.endpoints.v3.PharmacyApiV3;
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;
import norlator.mobile.wub.de.apothekeelixier.events.pharmacy.data.PharmacyRepository;

import java.util.Map;

import javax.inject.Provider;

public final class PharmacyManagerFactory implements Factory<PharmacyManagerImpl> {
  private final Provider<PharmacyApiV3> apiV3Provider;

  private final Provider<Map<String, String>> mandatoryParamsProvider;

  private final Provider<PharmacySearchService> pharmacySearchServiceProvider;

  private final Provider<DrugApiService> drugApiProvider;

  private final Provider<PharmacyRepository> repositoryProvider;

  private final Provider<AppPreferences> preferencesProvider;

  public PharmacyManagerFactory(Provider<PharmacyApiV3> apiV3Provider,
      Provider<Map<String, String>> mandatoryParamsProvider,
      Provider<PharmacySearchService> pharmacySearchServiceProvider,
      Provider<DrugApiService> drugApiProvider,
      Provider<PharmacyRepository> repositoryProvider,
      Provider<AppPreferences> preferencesProvider) {
    this.apiV3Provider = apiV3Provider;
    this.mandatoryParamsProvider = mandatoryParamsProvider;
    this.pharmacySearchServiceProvider = pharmacySearchServiceProvider;
    this.drugApiProvider = drugApiProvider;
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PharmacyManagerImpl get() {
    // Passes the providers themselves rather than their values, so each value is read only while
    // the new manager is being built.
    return newInstance(apiV3Provider, mandatoryParamsProvider, pharmacySearchServiceProvider, drugApiProvider, repositoryProvider, preferencesProvider);
  }

  public static PharmacyManagerFactory create(Provider<PharmacyApiV3> apiV3Provider,
      Provider<Map<String, String>> mandatoryParamsProvider,
      Provider<PharmacySearchService> pharmacySearchServiceProvider,
      Provider<DrugApiService> drugApiProvider,
      Provider<PharmacyRepository> repositoryProvider,
      Provider<AppPreferences> preferencesProvider) {
    return new PharmacyManagerFactory(apiV3Provider, mandatoryParamsProvider, pharmacySearchServiceProvider, drugApiProvider, repositoryProvider, preferencesProvider);
  }

  public static PharmacyManagerImpl newInstance(Provider<PharmacyApiV3> apiV3Provider,
      Provider<Map<String, String>> mandatoryParamsProvider,
      Provider<PharmacySearchService> pharmacySearchServiceProvider,
      Provider<DrugApiService> drugApiProvider,
      Provider<PharmacyRepository> repositoryProvider,
      Provider<AppPreferences> preferencesProvider) {
    // The constructor sets nothing, so the repository, endpoint and preferences fields of this
    // instance stay null until the six setter calls below have run; the instance must not be
    // handed out before then.
    PharmacyManagerImpl instance = new PharmacyManagerImpl();
    PharmacyManagerMembersInjector.injectApiV3(instance, apiV3Provider.get());
    PharmacyManagerMembersInjector.injectMandatoryParams(instance, mandatoryParamsProvider.get());
    PharmacyManagerMembersInjector.injectPharmacySearchService(instance, pharmacySearchServiceProvider.get());
    PharmacyManagerMembersInjector.injectDrugApi(instance, drugApiProvider.get());
    PharmacyManagerMembersInjector.injectRepository(instance, repositoryProvider.get());
    PharmacyManagerMembersInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }
}
