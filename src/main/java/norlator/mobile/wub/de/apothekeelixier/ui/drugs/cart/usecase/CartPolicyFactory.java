/*
 * Dagger factory for TabletFirstOpenCartIdUseCase, pairing the DeviceType with a
 * FirstOpenCartIdUseCase, the type CartQueryUseCaseFactory builds. Nothing is resolved when the
 * factory is created. get() defers to newInstance, which pulls one value from each provider per
 * call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;

import javax.inject.Provider;

public final class CartPolicyFactory implements Factory<TabletFirstOpenCartIdUseCase> {
  private final Provider<DeviceType> deviceTypeProvider;

  private final Provider<FirstOpenCartIdUseCase> firstOpenCartIdUseCaseProvider;

  public CartPolicyFactory(Provider<DeviceType> deviceTypeProvider,
      Provider<FirstOpenCartIdUseCase> firstOpenCartIdUseCaseProvider) {
    this.deviceTypeProvider = deviceTypeProvider;
    this.firstOpenCartIdUseCaseProvider = firstOpenCartIdUseCaseProvider;
  }

  @Override
  public TabletFirstOpenCartIdUseCase get() {
    return newInstance(deviceTypeProvider, firstOpenCartIdUseCaseProvider);
  }

  public static CartPolicyFactory create(Provider<DeviceType> deviceTypeProvider,
      Provider<FirstOpenCartIdUseCase> firstOpenCartIdUseCaseProvider) {
    return new CartPolicyFactory(deviceTypeProvider, firstOpenCartIdUseCaseProvider);
  }

  public static TabletFirstOpenCartIdUseCase newInstance(Provider<DeviceType> deviceTypeProvider,
      Provider<FirstOpenCartIdUseCase> firstOpenCartIdUseCaseProvider) {
    // The argument order follows the constructor: device type first, then the id use case. A new
    // use case is made on every call, so any sharing has to come from the surrounding component,
    // not from here.
    return new TabletFirstOpenCartIdUseCase(deviceTypeProvider.get(), firstOpenCartIdUseCaseProvider.get());
  }
}
