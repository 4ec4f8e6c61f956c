/*
 * Fills the six injected fields of an existing PharmacyManagerImpl, as Dagger's MembersInjector
 * contract requires. injectMembers takes one value from each stored provider on every call and
 * assigns it through the static setters. PharmacyManagerFactory also calls these setters when it
 * builds a manager. Each setter writes one package-visible field directly with no null check, so a
 * null provider value leaves that field null. The tracker field is never set here.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.endpoints.DrugApiService;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.endpoints.PharmacySearchService;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.endpoints.v3.PharmacyApiV3;
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;
import norlator.mobile.wub.de.apothekeelixier.events.pharmacy.data.PharmacyRepository;

import java.util.Map;

import javax.inject.Provider;

public final class PharmacyManagerMembersInjector implements MembersInjector<PharmacyManagerImpl> {
  @Override
  public void injectMembers(PharmacyManagerImpl instance) {
    injectApiV3(instance, apiV3Provider.get());
    injectMandatoryParams(instance, mandatoryParamsProvider.get());
    injectPharmacySearchService(instance, pharmacySearchServiceProvider.get());
    injectDrugApi(instance, drugApiProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * The providers are stored rather than their values, so each injectMembers call asks them again
   * and may give different managers different instances.
   */
  private final Provider<PharmacyApiV3> apiV3Provider;

  private final Provider<Map<String, String>> mandatoryParamsProvider;

  private final Provider<PharmacySearchService> pharmacySearchServiceProvider;

  private final Provider<DrugApiService> drugApiProvider;

  private final Provider<PharmacyRepository> repositoryProvider;

  private final Provider<AppPreferences> preferencesProvider;

  public PharmacyManagerMembersInjector(Provider<PharmacyApiV3> apiV3Provider,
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

  /**
   * Static, so PharmacyManagerFactory can reuse the assignment without creating an injector
   * instance.
   */
  public static void injectRepository(PharmacyManagerImpl instance, PharmacyRepository repository) {
    instance.repository = repository;
  }

  public static void injectDrugApi(PharmacyManagerImpl instance, DrugApiService drugApi) {
    instance.drugApi = drugApi;
  }

  public static void injectPharmacySearchService(PharmacyManagerImpl instance,
      PharmacySearchService pharmacySearchService) {
    instance.pharmacySearchService = pharmacySearchService;
  }

  public static void injectApiV3(PharmacyManagerImpl instance, PharmacyApiV3 apiV3) {
    instance.apiV3 = apiV3;
  }

  public static void injectPreferences(PharmacyManagerImpl instance, AppPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectMandatoryParams(PharmacyManagerImpl instance,
      Map<String, String> mandatoryParams) {
    instance.mandatoryParams = mandatoryParams;
  }
}
