/*
 * Creates GetUserAcceptedOffersUseCase objects for Dagger from a Provider<StateHolder>, the same
 * input type that DatabaseRepositoryFactory uses. Each get() goes through newInstance and builds a
 * new use case around the StateHolder the provider returns.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.persistence.state.StateHolder;

import javax.inject.Provider;

public final class RepositoryViewModelFactory implements Factory<GetUserAcceptedOffersUseCase> {
  private final Provider<StateHolder> repositoryProvider;

  public RepositoryViewModelFactory(Provider<StateHolder> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static RepositoryViewModelFactory create(Provider<StateHolder> repositoryProvider) {
    return new RepositoryViewModelFactory(repositoryProvider);
  }

  public static GetUserAcceptedOffersUseCase newInstance(Provider<StateHolder> repositoryProvider) {
    // Nothing is cached, so repeated get() calls give distinct use case objects.
    return new GetUserAcceptedOffersUseCase(repositoryProvider.get());
  }

  @Override
  public GetUserAcceptedOffersUseCase get() {
    return newInstance(repositoryProvider);
  }
}
