/*
 * Supplies SetOrderAmountCompletable objects wrapping a PreorderManager from the stored provider,
 * with one new object per get call. DrugsScreenFactory takes a provider of this type as its third
 * CartViewModel input. This factory, being itself a Provider, can fill that slot.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager;

import javax.inject.Provider;

public final class PreorderCartFactory implements Factory<SetOrderAmountCompletable> {
  private final Provider<PreorderManager> preorderManagerProvider;

  public PreorderCartFactory(Provider<PreorderManager> preorderManagerProvider) {
    this.preorderManagerProvider = preorderManagerProvider;
  }

  public static PreorderCartFactory create(Provider<PreorderManager> preorderManagerProvider) {
    return new PreorderCartFactory(preorderManagerProvider);
  }

  public static SetOrderAmountCompletable newInstance(
      Provider<PreorderManager> preorderManagerProvider) {
    return new SetOrderAmountCompletable(preorderManagerProvider.get());
  }

  @Override
  public SetOrderAmountCompletable get() {
    return newInstance(preorderManagerProvider);
  }
}
