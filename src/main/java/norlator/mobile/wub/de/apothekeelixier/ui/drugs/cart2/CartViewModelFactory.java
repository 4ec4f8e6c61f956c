/*
 * Dagger factory that assembles a CartViewModel from eleven dependencies: eight use cases, a
 * PreorderTermsCompletable, a TabletCheck and a TrackingController. If the cart providers are the
 * factories of the cart use case package, one get() ripples through that chain down to the
 * PreorderManager, the DeviceType and the PharmacyDetailsLoader. Providers are captured at
 * construction and resolved only inside newInstance, once per call, giving a fresh view model each
 * time.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase.CartItemsUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase.DeleteCartsUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase.FirstOpenCartIdUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase.NewCartIfFirstEmptyUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase.RemoveCartUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase.SelectedCartItemsUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase.TabletCheck;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase.TabletFirstOpenCartIdUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.GetUserAcceptedPreorderTermsUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderTermsCompletable;

import javax.inject.Provider;

public final class CartViewModelFactory implements Factory<CartViewModel> {
  /**
   * Supplies the FirstOpenCartIdUseCase, the first constructor argument.
   */
  private final Provider<FirstOpenCartIdUseCase> firstOpenCartIdUseCaseProvider;

  /**
   * Supplies the tablet variant in second place; as built by CartPolicyFactory, it wraps a
   * separate FirstOpenCartIdUseCase of its own.
   */
  private final Provider<TabletFirstOpenCartIdUseCase> tabletFirstOpenCartIdUseCaseProvider;

  /**
   * The type parameter, not the field name, decides which CartViewModel argument each provider
   * feeds. This one supplies the NewCartIfFirstEmptyUseCase in third position.
   */
  private final Provider<NewCartIfFirstEmptyUseCase> presenterProvider;

  private final Provider<RemoveCartUseCase> actionRelayProvider;

  private final Provider<CartItemsUseCase> queryUseCaseProvider;

  private final Provider<DeleteCartsUseCase> observerProvider;

  private final Provider<SelectedCartItemsUseCase> remoteSourceProvider;

  /**
   * Supplies the GetUserAcceptedPreorderTermsUseCase as the eighth argument. The next field
   * supplies the PreorderTermsCompletable ninth; both types come from the preorder package, not
   * from the cart use case factories.
   */
  private final Provider<GetUserAcceptedPreorderTermsUseCase> repositoryProvider;

  private final Provider<PreorderTermsCompletable> startupProvider;

  /**
   * Supplies the TabletCheck, the tenth argument.
   */
  private final Provider<TabletCheck> devicePolicyProvider;

  /**
   * Supplies the TrackingController, which is passed last.
   */
  private final Provider<TrackingController> pricingProvider;

  /**
   * Only stores the providers and resolves none of them, so creating the factory triggers no
   * dependency construction.
   */
  public CartViewModelFactory(
      Provider<FirstOpenCartIdUseCase> firstOpenCartIdUseCaseProvider,
      Provider<TabletFirstOpenCartIdUseCase> tabletFirstOpenCartIdUseCaseProvider,
      Provider<NewCartIfFirstEmptyUseCase> presenterProvider,
      Provider<RemoveCartUseCase> actionRelayProvider,
      Provider<CartItemsUseCase> queryUseCaseProvider,
      Provider<DeleteCartsUseCase> observerProvider,
      Provider<SelectedCartItemsUseCase> remoteSourceProvider,
      Provider<GetUserAcceptedPreorderTermsUseCase> repositoryProvider,
      Provider<PreorderTermsCompletable> startupProvider,
      Provider<TabletCheck> devicePolicyProvider,
      Provider<TrackingController> pricingProvider) {
    this.firstOpenCartIdUseCaseProvider = firstOpenCartIdUseCaseProvider;
    this.tabletFirstOpenCartIdUseCaseProvider = tabletFirstOpenCartIdUseCaseProvider;
    this.presenterProvider = presenterProvider;
    this.actionRelayProvider = actionRelayProvider;
    this.queryUseCaseProvider = queryUseCaseProvider;
    this.observerProvider = observerProvider;
    this.remoteSourceProvider = remoteSourceProvider;
    this.repositoryProvider = repositoryProvider;
    this.startupProvider = startupProvider;
    this.devicePolicyProvider = devicePolicyProvider;
    this.pricingProvider = pricingProvider;
  }

  @Override
  public CartViewModel get() {
    // Delegates to newInstance, so the injected path and the static path construct the view model
    // identically.
    return newInstance(firstOpenCartIdUseCaseProvider, tabletFirstOpenCartIdUseCaseProvider, presenterProvider, actionRelayProvider, queryUseCaseProvider, observerProvider, remoteSourceProvider, repositoryProvider, startupProvider, devicePolicyProvider, pricingProvider);
  }

  /**
   * Static counterpart of the constructor. Its parameter order is the same eleven-slot order that
   * newInstance uses.
   */
  public static CartViewModelFactory create(
      Provider<FirstOpenCartIdUseCase> firstOpenCartIdUseCaseProvider,
      Provider<TabletFirstOpenCartIdUseCase> tabletFirstOpenCartIdUseCaseProvider,
      Provider<NewCartIfFirstEmptyUseCase> presenterProvider,
      Provider<RemoveCartUseCase> actionRelayProvider,
      Provider<CartItemsUseCase> queryUseCaseProvider,
      Provider<DeleteCartsUseCase> observerProvider,
      Provider<SelectedCartItemsUseCase> remoteSourceProvider,
      Provider<GetUserAcceptedPreorderTermsUseCase> repositoryProvider,
      Provider<PreorderTermsCompletable> startupProvider,
      Provider<TabletCheck> devicePolicyProvider,
      Provider<TrackingController> pricingProvider) {
    return new CartViewModelFactory(firstOpenCartIdUseCaseProvider, tabletFirstOpenCartIdUseCaseProvider, presenterProvider, actionRelayProvider, queryUseCaseProvider, observerProvider, remoteSourceProvider, repositoryProvider, startupProvider, devicePolicyProvider, pricingProvider);
  }

  public static CartViewModel newInstance(
      Provider<FirstOpenCartIdUseCase> firstOpenCartIdUseCaseProvider,
      Provider<TabletFirstOpenCartIdUseCase> tabletFirstOpenCartIdUseCaseProvider,
      Provider<NewCartIfFirstEmptyUseCase> presenterProvider,
      Provider<RemoveCartUseCase> actionRelayProvider,
      Provider<CartItemsUseCase> queryUseCaseProvider,
      Provider<DeleteCartsUseCase> observerProvider,
      Provider<SelectedCartItemsUseCase> remoteSourceProvider,
      Provider<GetUserAcceptedPreorderTermsUseCase> repositoryProvider,
      Provider<PreorderTermsCompletable> startupProvider,
      Provider<TabletCheck> devicePolicyProvider,
      Provider<TrackingController> pricingProvider) {
    // Providers are resolved left to right in declaration order, then passed by position to the
    // CartViewModel constructor. Adding or reordering a dependency means changing that
    // constructor, the fields, all three parameter lists and this call together.
    return new CartViewModel(firstOpenCartIdUseCaseProvider.get(), tabletFirstOpenCartIdUseCaseProvider.get(), presenterProvider.get(), actionRelayProvider.get(), queryUseCaseProvider.get(), observerProvider.get(), remoteSourceProvider.get(), repositoryProvider.get(), startupProvider.get(), devicePolicyProvider.get(), pricingProvider.get());
  }
}
