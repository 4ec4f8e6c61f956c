/*
 * Dagger factory for PreorderTermsCompletable, constructed from a StateHolder.
 * PreorderPresenterFactory takes this type as the second input of PreorderViewModel.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.persistence.state.StateHolder;

import javax.inject.Provider;

public final class PreorderSourceFactory implements Factory<PreorderTermsCompletable> {
  private final Provider<StateHolder> persistenceProvider;

  public PreorderSourceFactory(Provider<StateHolder> persistenceProvider) {
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public PreorderTermsCompletable get() {
    return newInstance(persistenceProvider);
  }

  public static PreorderSourceFactory create(Provider<StateHolder> persistenceProvider) {
    return new PreorderSourceFactory(persistenceProvider);
  }

  public static PreorderTermsCompletable newInstance(Provider<StateHolder> persistence) {
    // One StateHolder lookup and one new completable per call. The factory keeps only the
    // provider.
    return new PreorderTermsCompletable(persistence.get());
  }
}
