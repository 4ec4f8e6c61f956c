/*
 * Makes a PznSearchSingle from a DrugSingle for Dagger. get calls the static newInstance, which
 * resolves the stored DrugSingle provider and constructs a new PznSearchSingle each time.
 * DrugSearchPresenterFactory passes this same type as the first SearchViewModel argument.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.lookup;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.commons.drugs.DrugSingle;

import javax.inject.Provider;

public final class TextResultsProcessorFactory implements Factory<PznSearchSingle> {
  private final Provider<DrugSingle> commonsProvider;

  public TextResultsProcessorFactory(Provider<DrugSingle> commonsProvider) {
    this.commonsProvider = commonsProvider;
  }

  public static TextResultsProcessorFactory create(Provider<DrugSingle> commonsProvider) {
    return new TextResultsProcessorFactory(commonsProvider);
  }

  public static PznSearchSingle newInstance(Provider<DrugSingle> commonsProvider) {
    return new PznSearchSingle(commonsProvider.get());
  }

  @Override
  public PznSearchSingle get() {
    return newInstance(commonsProvider);
  }
}
