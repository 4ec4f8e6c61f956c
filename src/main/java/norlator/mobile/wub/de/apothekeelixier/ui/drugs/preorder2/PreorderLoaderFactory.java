/*
 * Supplies CartOpenStateSingle objects built from a PreorderManager provider that is resolved on
 * every get call. The produced type is the fourth input DrugsScreenFactory passes to
 * CartViewModel, and this factory, being a Provider, fits that slot.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager;

import javax.inject.Provider;

public final class PreorderLoaderFactory implements Factory<CartOpenStateSingle> {
  private final Provider<PreorderManager> preorderManagerProvider;

  public PreorderLoaderFactory(Provider<PreorderManager> preorderManagerProvider) {
    this.preorderManagerProvider = preorderManagerProvider;
  }

  public static PreorderLoaderFactory create(Provider<PreorderManager> preorderManagerProvider) {
    return new PreorderLoaderFactory(preorderManagerProvider);
  }

  public static CartOpenStateSingle newInstance(Provider<PreorderManager> preorderManagerProvider) {
    return new CartOpenStateSingle(preorderManagerProvider.get());
  }

  @Override
  public CartOpenStateSingle get() {
    return newInstance(preorderManagerProvider);
  }
}
