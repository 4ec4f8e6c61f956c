/*
 * Builds OrderFlagUpdater objects from two providers, a PreorderManager and a CartByIdUseCase.
 * Both are stored at construction and resolved only inside newInstance, which passes them to
 * OrderFlagUpdater with the manager first. Each get returns a new updater, the type
 * DrugsScreenFactory resolves as the seventh CartViewModel argument.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase.CartByIdUseCase;

import javax.inject.Provider;

public final class PreorderDetailFactory implements Factory<OrderFlagUpdater> {
  private final Provider<PreorderManager> preorderManagerProvider;

  private final Provider<CartByIdUseCase> detailDataProvider;

  public PreorderDetailFactory(
      Provider<PreorderManager> preorderManagerProvider,
      Provider<CartByIdUseCase> detailDataProvider) {
    this.preorderManagerProvider = preorderManagerProvider;
    this.detailDataProvider = detailDataProvider;
  }

  public static PreorderDetailFactory create(
      Provider<PreorderManager> preorderManagerProvider,
      Provider<CartByIdUseCase> detailDataProvider) {
    return new PreorderDetailFactory(preorderManagerProvider, detailDataProvider);
  }

  /**
   * The manager is resolved before the use case. If either provider throws, no updater is built.
   */
  public static OrderFlagUpdater newInstance(
      Provider<PreorderManager> preorderManagerProvider,
      Provider<CartByIdUseCase> detailDataProvider) {
    return new OrderFlagUpdater(preorderManagerProvider.get(), detailDataProvider.get());
  }

  @Override
  public OrderFlagUpdater get() {
    return newInstance(preorderManagerProvider, detailDataProvider);
  }
}
