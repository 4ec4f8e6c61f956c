/*
 * Dagger factory that creates a DrugInventoryService from a DrugInventoryRepository provider.
 * create only wraps the provider, while get() resolves it and returns a new service on every call.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.druginventory.business;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.data.druginventory.repository.DrugInventoryRepository;

import javax.inject.Provider;

public final class InventoryUseCaseFactory implements Factory<DrugInventoryService> {
  private final Provider<DrugInventoryRepository> repositoryProvider;

  public InventoryUseCaseFactory(Provider<DrugInventoryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static InventoryUseCaseFactory create(
      Provider<DrugInventoryRepository> repositoryProvider) {
    return new InventoryUseCaseFactory(repositoryProvider);
  }

  /**
   * The repository is fetched when the service is built, so the service keeps the instance the
   * provider returned at that moment.
   */
  public static DrugInventoryService newInstance(Provider<DrugInventoryRepository> repositoryProvider) {
    return new DrugInventoryService(repositoryProvider.get());
  }

  @Override
  public DrugInventoryService get() {
    return newInstance(repositoryProvider);
  }
}
