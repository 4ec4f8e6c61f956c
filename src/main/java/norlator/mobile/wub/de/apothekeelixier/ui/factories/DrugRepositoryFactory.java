/*
 * Produces CartOrderCompletable objects for Dagger from two providers, one for CurrentCartSingle
 * and one for CartOrderCreator. The factory only stores them. Each get() goes through newInstance,
 * which reads both providers and builds a new completable, so this class shares no object between
 * calls.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2.CartOrderCreator;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2.CurrentCartSingle;

import javax.inject.Provider;

public final class DrugRepositoryFactory implements Factory<CartOrderCompletable> {
  private final Provider<CurrentCartSingle> dataSourceProvider;

  private final Provider<CartOrderCreator> searcherProvider;

  public DrugRepositoryFactory(
      Provider<CurrentCartSingle> dataSourceProvider,
      Provider<CartOrderCreator> searcherProvider) {

    this.dataSourceProvider = dataSourceProvider;

    this.searcherProvider = searcherProvider;
  }

  public static DrugRepositoryFactory create(
      Provider<CurrentCartSingle> dataSourceProvider,
      Provider<CartOrderCreator> searcherProvider) {

    return new DrugRepositoryFactory(dataSourceProvider, searcherProvider);
  }

  public static CartOrderCompletable newInstance(
      Provider<CurrentCartSingle> dataSourceProvider,
      Provider<CartOrderCreator> searcherProvider) {

    // CurrentCartSingle comes first and CartOrderCreator second, matching dataSourceProvider and
    // searcherProvider in that order.
    return new CartOrderCompletable(dataSourceProvider.get(), searcherProvider.get());
  }

  @Override
  public CartOrderCompletable get() {
    return newInstance(dataSourceProvider, searcherProvider);
  }
}
