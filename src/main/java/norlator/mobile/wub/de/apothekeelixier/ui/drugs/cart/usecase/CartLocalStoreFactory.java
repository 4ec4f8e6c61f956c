/*
 * Dagger factory for CartListUseCase, combining a LoadAllCartsUseCase with the DeviceType. Both
 * providers are held unresolved and queried only when get() or newInstance runs. The device type
 * is therefore read at each construction, not when the factory is made.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;

import javax.inject.Provider;

public final class CartLocalStoreFactory implements Factory<CartListUseCase> {
  private final Provider<LoadAllCartsUseCase> loadAllCartsUseCaseProvider;

  private final Provider<DeviceType> deviceTypeProvider;

  public CartLocalStoreFactory(Provider<LoadAllCartsUseCase> loadAllCartsUseCaseProvider,
      Provider<DeviceType> deviceTypeProvider) {
    this.loadAllCartsUseCaseProvider = loadAllCartsUseCaseProvider;
    this.deviceTypeProvider = deviceTypeProvider;
  }

  @Override
  public CartListUseCase get() {
    return newInstance(loadAllCartsUseCaseProvider, deviceTypeProvider);
  }

  public static CartLocalStoreFactory create(
      Provider<LoadAllCartsUseCase> loadAllCartsUseCaseProvider,
      Provider<DeviceType> deviceTypeProvider) {
    return new CartLocalStoreFactory(loadAllCartsUseCaseProvider, deviceTypeProvider);
  }

  public static CartListUseCase newInstance(
      Provider<LoadAllCartsUseCase> loadAllCartsUseCaseProvider,
      Provider<DeviceType> deviceTypeProvider) {
    // The loader is resolved before the device type, matching the parameter order of the
    // CartListUseCase constructor; each call returns a separate instance.
    return new CartListUseCase(loadAllCartsUseCaseProvider.get(), deviceTypeProvider.get());
  }
}
