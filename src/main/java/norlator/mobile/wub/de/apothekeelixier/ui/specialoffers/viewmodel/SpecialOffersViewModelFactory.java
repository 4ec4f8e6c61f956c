/*
 * Builds OpenCartSingle objects for Dagger from a PreorderManager provider and a
 * FirstOpenCartIdUseCase provider. The constructor and create() only store the two providers.
 * get() delegates to newInstance, which reads each provider once and passes the manager first and
 * the use case second to a new OpenCartSingle. Because a Dagger Factory is also a Provider, an
 * instance of this class can serve as the Provider<OpenCartSingle> that OffersPresenterFactory
 * takes.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.specialoffers.viewmodel;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase.FirstOpenCartIdUseCase;

import javax.inject.Provider;

public final class SpecialOffersViewModelFactory implements Factory<OpenCartSingle> {
  private final Provider<PreorderManager> managerProvider;

  private final Provider<FirstOpenCartIdUseCase> orderHandlerProvider;

  public SpecialOffersViewModelFactory(
      Provider<PreorderManager> managerProvider,
      Provider<FirstOpenCartIdUseCase> orderHandlerProvider) {

    this.managerProvider = managerProvider;

    this.orderHandlerProvider = orderHandlerProvider;
  }

  public static SpecialOffersViewModelFactory create(
      Provider<PreorderManager> managerProvider,
      Provider<FirstOpenCartIdUseCase> orderHandlerProvider) {

    return new SpecialOffersViewModelFactory(managerProvider, orderHandlerProvider);
  }

  public static OpenCartSingle newInstance(
      Provider<PreorderManager> managerProvider,
      Provider<FirstOpenCartIdUseCase> orderHandlerProvider) {

    return new OpenCartSingle(managerProvider.get(), orderHandlerProvider.get());
  }

  @Override
  public OpenCartSingle get() {
    return newInstance(managerProvider, orderHandlerProvider);
  }
}
