/*
 * Builds SearchInputSingle objects from a PharmacySearcher and a PharmacySearchInputProvider, the
 * latter being the type PharmacyMapControllerFactory produces. The factory only stores the two
 * providers. Each get resolves both and returns a new SearchInputSingle.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacySearcher;

import javax.inject.Provider;

public final class PharmacySearchPresenterFactory implements Factory<SearchInputSingle> {
  private final Provider<PharmacySearcher> repositoryProvider;

  private final Provider<PharmacySearchInputProvider> mapControllerProvider;

  public PharmacySearchPresenterFactory(Provider<PharmacySearcher> repositoryProvider,
      Provider<PharmacySearchInputProvider> mapControllerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.mapControllerProvider = mapControllerProvider;
  }

  @Override
  public SearchInputSingle get() {
    return newInstance(repositoryProvider, mapControllerProvider);
  }

  public static PharmacySearchPresenterFactory create(
      Provider<PharmacySearcher> repositoryProvider,
      Provider<PharmacySearchInputProvider> mapControllerProvider) {
    return new PharmacySearchPresenterFactory(repositoryProvider, mapControllerProvider);
  }

  /**
   * The searcher is resolved before the input provider, by left-to-right argument evaluation; the
   * fields repositoryProvider and mapControllerProvider carry these two types respectively.
   */
  public static SearchInputSingle newInstance(Provider<PharmacySearcher> repositoryProvider,
      Provider<PharmacySearchInputProvider> mapControllerProvider) {
    return new SearchInputSingle(repositoryProvider.get(), mapControllerProvider.get());
  }
}
