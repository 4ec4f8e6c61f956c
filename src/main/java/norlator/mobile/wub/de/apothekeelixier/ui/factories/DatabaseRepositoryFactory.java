/*
 * Creates AcceptSpecialOffersTermsCompletable instances from a Provider<StateHolder>. create() and
 * the constructor only store the provider. Each get() goes through newInstance, which takes one
 * StateHolder from the provider and passes it to the constructor.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.persistence.state.StateHolder;

import javax.inject.Provider;

public final class DatabaseRepositoryFactory implements Factory<AcceptSpecialOffersTermsCompletable> {
  private final Provider<StateHolder> databaseProvider;

  public DatabaseRepositoryFactory(Provider<StateHolder> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static DatabaseRepositoryFactory create(Provider<StateHolder> databaseProvider) {
    return new DatabaseRepositoryFactory(databaseProvider);
  }

  public static AcceptSpecialOffersTermsCompletable newInstance(
      Provider<StateHolder> databaseProvider) {
    // The provider is read only here, so building the factory never resolves a StateHolder; that
    // happens on the first get() call.
    return new AcceptSpecialOffersTermsCompletable(databaseProvider.get());
  }

  @Override
  public AcceptSpecialOffersTermsCompletable get() {
    return newInstance(databaseProvider);
  }
}
