/*
 * Builds CurrentCartSingle objects from three providers: a FirstOpenCartIdUseCase, a
 * CreateNewCartUseCase and a PreorderManager. The constructor and create only keep the providers.
 * get passes them to newInstance, which resolves each one once and calls the CurrentCartSingle
 * constructor with them in that order, so every get returns a separate instance.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase.CreateNewCartUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase.FirstOpenCartIdUseCase;

import javax.inject.Provider;

public final class DrugsControllerFactory implements Factory<CurrentCartSingle> {
  /**
   * Supplies the first CurrentCartSingle argument, a FirstOpenCartIdUseCase.
   */
  private final Provider<FirstOpenCartIdUseCase> drugInfoProvider;

  /**
   * Supplies the second CurrentCartSingle argument, a CreateNewCartUseCase.
   */
  private final Provider<CreateNewCartUseCase> drugsLoaderProvider;

  private final Provider<PreorderManager> preorderManagerProvider;

  public DrugsControllerFactory(
      Provider<FirstOpenCartIdUseCase> drugInfoProvider,
      Provider<CreateNewCartUseCase> drugsLoaderProvider,
      Provider<PreorderManager> preorderManagerProvider) {
    this.drugInfoProvider = drugInfoProvider;
    this.drugsLoaderProvider = drugsLoaderProvider;
    this.preorderManagerProvider = preorderManagerProvider;
  }

  public static DrugsControllerFactory create(
      Provider<FirstOpenCartIdUseCase> drugInfoProvider,
      Provider<CreateNewCartUseCase> drugsLoaderProvider,
      Provider<PreorderManager> preorderManagerProvider) {
    return new DrugsControllerFactory(drugInfoProvider, drugsLoaderProvider, preorderManagerProvider);
  }

  /**
   * Resolves the providers left to right and passes the results by position. An exception from any
   * provider stops construction and propagates to the caller.
   */
  public static CurrentCartSingle newInstance(
      Provider<FirstOpenCartIdUseCase> drugInfoProvider,
      Provider<CreateNewCartUseCase> drugsLoaderProvider,
      Provider<PreorderManager> preorderManagerProvider) {
    return new CurrentCartSingle(drugInfoProvider.get(), drugsLoaderProvider.get(), preorderManagerProvider.get());
  }

  @Override
  public CurrentCartSingle get() {
    return newInstance(drugInfoProvider, drugsLoaderProvider, preorderManagerProvider);
  }
}
