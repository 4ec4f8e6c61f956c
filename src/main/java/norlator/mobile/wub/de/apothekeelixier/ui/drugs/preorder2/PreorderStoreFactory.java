/*
 * Builds CartOrderDeleter objects from a PreorderManager provider and a CartRepository provider.
 * Both are kept until get, which calls newInstance to resolve them, manager first, and to
 * construct a new deleter. The result is the second input DrugsScreenFactory passes to
 * CartViewModel.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager;
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.persistence.CartRepository;

import javax.inject.Provider;

public final class PreorderStoreFactory implements Factory<CartOrderDeleter> {
  private final Provider<PreorderManager> preorderManagerProvider;

  /**
   * Supplies the CartRepository given to CartOrderDeleter as its second argument.
   */
  private final Provider<CartRepository> preorderPersistenceProvider;

  public PreorderStoreFactory(
      Provider<PreorderManager> preorderManagerProvider,
      Provider<CartRepository> preorderPersistenceProvider) {
    this.preorderManagerProvider = preorderManagerProvider;
    this.preorderPersistenceProvider = preorderPersistenceProvider;
  }

  public static PreorderStoreFactory create(
      Provider<PreorderManager> preorderManagerProvider,
      Provider<CartRepository> preorderPersistenceProvider) {
    return new PreorderStoreFactory(preorderManagerProvider, preorderPersistenceProvider);
  }

  /**
   * Each call resolves both providers again and builds a new deleter. An exception from either
   * provider propagates, and no deleter is returned.
   */
  public static CartOrderDeleter newInstance(
      Provider<PreorderManager> preorderManagerProvider,
      Provider<CartRepository> preorderPersistenceProvider) {
    return new CartOrderDeleter(preorderManagerProvider.get(), preorderPersistenceProvider.get());
  }

  @Override
  public CartOrderDeleter get() {
    return newInstance(preorderManagerProvider, preorderPersistenceProvider);
  }
}
