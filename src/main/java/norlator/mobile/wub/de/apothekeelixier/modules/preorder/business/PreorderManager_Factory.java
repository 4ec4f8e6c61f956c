/*
 * Builds PreorderManagerImpl instances for dependency injection from six providers: a preorder
 * service, a drug database, a cart repository, a drug manager, a drug inventory service and a
 * String value. The constructor only stores the providers. Each get call goes through
 * provideInstance, which pulls one value from every provider and passes them to the
 * PreorderManagerImpl constructor in a fixed order. Nothing is cached here, so each get constructs
 * a new manager.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.preorder.business;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager;
import norlator.mobile.wub.de.apothekeelixier.modules.drug.persistence.DrugDatabase;
import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.business.DrugInventoryService;
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.endpoints.PreorderService;
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.persistence.CartRepository;

import javax.inject.Provider;

public final class PreorderManager_Factory implements Factory<PreorderManagerImpl> {
  private final Provider<PreorderService> preorderServiceProvider;

  private final Provider<DrugDatabase> drugPersistenceProvider;

  private final Provider<CartRepository> preorderPersistenceProvider;

  private final Provider<DrugManager> drugManagerProvider;

  private final Provider<DrugInventoryService> drugInventoryManagerProvider;

  /**
   * Supplies the final String argument of the PreorderManagerImpl constructor.
   */
  private final Provider<String> valueProvider;

  public PreorderManager_Factory(Provider<PreorderService> preorderServiceProvider,
      Provider<DrugDatabase> drugPersistenceProvider,
      Provider<CartRepository> preorderPersistenceProvider,
      Provider<DrugManager> drugManagerProvider,
      Provider<DrugInventoryService> drugInventoryManagerProvider,
      Provider<String> valueProvider) {
    this.preorderServiceProvider = preorderServiceProvider;
    this.drugPersistenceProvider = drugPersistenceProvider;
    this.preorderPersistenceProvider = preorderPersistenceProvider;
    this.drugManagerProvider = drugManagerProvider;
    this.drugInventoryManagerProvider = drugInventoryManagerProvider;
    this.valueProvider = valueProvider;
  }

  /**
   * Delegates to provideInstance with the stored providers, so every call yields a newly
   * constructed manager.
   */
  @Override
  public PreorderManagerImpl get() {
    return provideInstance(preorderServiceProvider, drugPersistenceProvider, preorderPersistenceProvider, drugManagerProvider, drugInventoryManagerProvider, valueProvider);
  }

  /**
   * Wraps the given providers in a new factory without calling any of them yet.
   */
  public static PreorderManager_Factory create(Provider<PreorderService> preorderServiceProvider,
      Provider<DrugDatabase> drugPersistenceProvider,
      Provider<CartRepository> preorderPersistenceProvider,
      Provider<DrugManager> drugManagerProvider,
      Provider<DrugInventoryService> drugInventoryManagerProvider,
      Provider<String> valueProvider) {
    return new PreorderManager_Factory(preorderServiceProvider, drugPersistenceProvider, preorderPersistenceProvider, drugManagerProvider, drugInventoryManagerProvider, valueProvider);
  }

  /**
   * Resolves each provider once per call, in argument order, so a provider that throws stops
   * construction before the manager exists. The argument order must match the PreorderManagerImpl
   * constructor parameters.
   */
  public static PreorderManagerImpl provideInstance(Provider<PreorderService> preorderServiceProvider,
      Provider<DrugDatabase> drugPersistenceProvider,
      Provider<CartRepository> preorderPersistenceProvider,
      Provider<DrugManager> drugManagerProvider,
      Provider<DrugInventoryService> drugInventoryManagerProvider,
      Provider<String> valueProvider) {
    return new PreorderManagerImpl(preorderServiceProvider.get(), drugPersistenceProvider.get(), preorderPersistenceProvider.get(), drugManagerProvider.get(), drugInventoryManagerProvider.get(), valueProvider.get());
  }
}
