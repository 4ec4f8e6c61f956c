/*
 * Dagger factory for GetUserAcceptedPreorderTermsUseCase, whose only input is a StateHolder from
 * the held persistence provider. PreorderSourceFactory builds PreorderTermsCompletable from the
 * same type.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.persistence.state.StateHolder;

import javax.inject.Provider;

public final class PreorderRepositoryFactory implements Factory<GetUserAcceptedPreorderTermsUseCase> {
  private final Provider<StateHolder> persistenceProvider;

  public PreorderRepositoryFactory(Provider<StateHolder> persistenceProvider) {
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public GetUserAcceptedPreorderTermsUseCase get() {
    return newInstance(persistenceProvider);
  }

  public static PreorderRepositoryFactory create(Provider<StateHolder> persistenceProvider) {
    return new PreorderRepositoryFactory(persistenceProvider);
  }

  public static GetUserAcceptedPreorderTermsUseCase newInstance(Provider<StateHolder> persistence) {
    // The StateHolder is fetched per build, and each call constructs a new use case.
    return new GetUserAcceptedPreorderTermsUseCase(persistence.get());
  }
}
