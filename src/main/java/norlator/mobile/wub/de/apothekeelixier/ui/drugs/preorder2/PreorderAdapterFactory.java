/*
 * Supplies OpenCartSingle objects, each built around the PreorderManager resolved from the stored
 * provider when get runs. The OpenCartSingle it produces is one of the ten inputs
 * DrugsScreenFactory resolves for CartViewModel.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager;

import javax.inject.Provider;

public final class PreorderAdapterFactory implements Factory<OpenCartSingle> {
  private final Provider<PreorderManager> preorderManagerProvider;

  public PreorderAdapterFactory(Provider<PreorderManager> preorderManagerProvider) {
    this.preorderManagerProvider = preorderManagerProvider;
  }

  public static PreorderAdapterFactory create(Provider<PreorderManager> preorderManagerProvider) {
    return new PreorderAdapterFactory(preorderManagerProvider);
  }

  /**
   * Each call builds a new OpenCartSingle. Whether the PreorderManager is shared between calls
   * depends only on the provider.
   */
  public static OpenCartSingle newInstance(Provider<PreorderManager> preorderManagerProvider) {
    return new OpenCartSingle(preorderManagerProvider.get());
  }

  @Override
  public OpenCartSingle get() {
    return newInstance(preorderManagerProvider);
  }
}
