/*
 * Dagger factory for PreorderViewModel, built from a GetUserAcceptedPreorderTermsUseCase and a
 * PreorderTermsCompletable, the products of PreorderRepositoryFactory and PreorderSourceFactory in
 * this package.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreorderPresenterFactory implements Factory<PreorderViewModel> {
  /**
   * Named repositoryProvider, but it supplies the accepted-terms use case, the first constructor
   * argument. menuProvider likewise supplies the PreorderTermsCompletable, the second argument.
   */
  private final Provider<GetUserAcceptedPreorderTermsUseCase> repositoryProvider;

  private final Provider<PreorderTermsCompletable> menuProvider;

  public PreorderPresenterFactory(
      Provider<GetUserAcceptedPreorderTermsUseCase> repositoryProvider,
      Provider<PreorderTermsCompletable> menuProvider) {
    this.repositoryProvider = repositoryProvider;
    this.menuProvider = menuProvider;
  }

  @Override
  public PreorderViewModel get() {
    return newInstance(repositoryProvider, menuProvider);
  }

  public static PreorderPresenterFactory create(
      Provider<GetUserAcceptedPreorderTermsUseCase> repositoryProvider,
      Provider<PreorderTermsCompletable> menuProvider) {
    return new PreorderPresenterFactory(repositoryProvider, menuProvider);
  }

  public static PreorderViewModel newInstance(
      Provider<GetUserAcceptedPreorderTermsUseCase> repository,
      Provider<PreorderTermsCompletable> menu) {
    // Each call builds a new PreorderViewModel, with the terms use case fetched before the
    // completable in left-to-right argument order.
    return new PreorderViewModel(repository.get(), menu.get());
  }
}
