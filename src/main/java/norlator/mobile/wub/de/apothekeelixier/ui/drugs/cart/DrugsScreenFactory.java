/*
 * Builds CartViewModel instances for the dependency injection graph from ten providers, one for
 * each constructor argument. The constructor and create only store the providers, and nothing is
 * resolved until get runs, which passes the stored providers to newInstance. newInstance calls get
 * on every provider once, left to right, and hands the ten results positionally to the
 * CartViewModel constructor. No instance is cached here, so each get call yields a separate view
 * model.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2.AddItemsToCartCompletable;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2.CartDetailsSingle;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2.CartOpenStateSingle;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2.CartOrderDeleter;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2.OpenCartSingle;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2.OrderFlagUpdater;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2.SetOrderAmountCompletable;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2.TabletDetector;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.GetUserAcceptedPreorderTermsUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderTermsCompletable;

import javax.inject.Provider;

public final class DrugsScreenFactory implements Factory<CartViewModel> {
  /**
   * The ten provider fields are declared in the same order in which newInstance passes their
   * values to CartViewModel. This one supplies the CartDetailsSingle that goes first.
   */
  private final Provider<CartDetailsSingle> screenStateProvider;

  private final Provider<CartOrderDeleter> preorderStoreProvider;

  private final Provider<SetOrderAmountCompletable> cartProvider;

  private final Provider<CartOpenStateSingle> loaderProvider;

  private final Provider<OpenCartSingle> adapterProvider;

  private final Provider<AddItemsToCartCompletable> reservationProvider;

  private final Provider<OrderFlagUpdater> detailProvider;

  private final Provider<GetUserAcceptedPreorderTermsUseCase> preorderProvider;

  private final Provider<PreorderTermsCompletable> menuProvider;

  private final Provider<TabletDetector> deviceScreenProvider;

  /**
   * Only stores the providers. No provider is queried here, so creating the factory builds none of
   * the view model's dependencies.
   */
  public DrugsScreenFactory(
      Provider<CartDetailsSingle> screenStateProvider,
      Provider<CartOrderDeleter> preorderStoreProvider,
      Provider<SetOrderAmountCompletable> cartProvider,
      Provider<CartOpenStateSingle> loaderProvider,
      Provider<OpenCartSingle> adapterProvider,
      Provider<AddItemsToCartCompletable> reservationProvider,
      Provider<OrderFlagUpdater> detailProvider,
      Provider<GetUserAcceptedPreorderTermsUseCase> preorderProvider,
      Provider<PreorderTermsCompletable> menuProvider,
      Provider<TabletDetector> deviceScreenProvider) {
    this.screenStateProvider = screenStateProvider;
    this.preorderStoreProvider = preorderStoreProvider;
    this.cartProvider = cartProvider;
    this.loaderProvider = loaderProvider;
    this.adapterProvider = adapterProvider;
    this.reservationProvider = reservationProvider;
    this.detailProvider = detailProvider;
    this.preorderProvider = preorderProvider;
    this.menuProvider = menuProvider;
    this.deviceScreenProvider = deviceScreenProvider;
  }

  /**
   * Static entry point that can be used instead of the constructor. It returns a new factory
   * holding the same ten providers without checking them, so a null provider only shows up as a
   * NullPointerException later, when newInstance calls get on it.
   */
  public static DrugsScreenFactory create(
      Provider<CartDetailsSingle> screenStateProvider,
      Provider<CartOrderDeleter> preorderStoreProvider,
      Provider<SetOrderAmountCompletable> cartProvider,
      Provider<CartOpenStateSingle> loaderProvider,
      Provider<OpenCartSingle> adapterProvider,
      Provider<AddItemsToCartCompletable> reservationProvider,
      Provider<OrderFlagUpdater> detailProvider,
      Provider<GetUserAcceptedPreorderTermsUseCase> preorderProvider,
      Provider<PreorderTermsCompletable> menuProvider,
      Provider<TabletDetector> deviceScreenProvider) {
    return new DrugsScreenFactory(screenStateProvider, preorderStoreProvider, cartProvider, loaderProvider, adapterProvider, reservationProvider, detailProvider, preorderProvider, menuProvider, deviceScreenProvider);
  }

  /**
   * Java evaluates the arguments left to right, so the providers are resolved in the listed order
   * and their results are passed by position. Reordering the arguments changes which object
   * reaches which CartViewModel parameter. If any provider's get throws, no view model is built
   * and the exception propagates to the caller.
   */
  public static CartViewModel newInstance(
      Provider<CartDetailsSingle> screenStateProvider,
      Provider<CartOrderDeleter> preorderStoreProvider,
      Provider<SetOrderAmountCompletable> cartProvider,
      Provider<CartOpenStateSingle> loaderProvider,
      Provider<OpenCartSingle> adapterProvider,
      Provider<AddItemsToCartCompletable> reservationProvider,
      Provider<OrderFlagUpdater> detailProvider,
      Provider<GetUserAcceptedPreorderTermsUseCase> preorderProvider,
      Provider<PreorderTermsCompletable> menuProvider,
      Provider<TabletDetector> deviceScreenProvider) {
    return new CartViewModel(screenStateProvider.get(), preorderStoreProvider.get(), cartProvider.get(), loaderProvider.get(), adapterProvider.get(), reservationProvider.get(), detailProvider.get(), preorderProvider.get(), menuProvider.get(), deviceScreenProvider.get());
  }

  /**
   * Delegates to newInstance with the stored providers. Every call therefore resolves all ten
   * providers again and returns a new CartViewModel.
   */
  @Override
  public CartViewModel get() {
    return newInstance(screenStateProvider, preorderStoreProvider, cartProvider, loaderProvider, adapterProvider, reservationProvider, detailProvider, preorderProvider, menuProvider, deviceScreenProvider);
  }
}
