/*
 * Builds DrugSearchSingle instances for Dagger from a DrugNameSearchSingle, a DrugSingle and a
 * PznValidator. The three providers are kept from construction. Inside the static newInstance they
 * are resolved afresh on every get and passed to the DrugSearchSingle constructor in that order.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.lookup;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.commons.drugs.DrugSingle;
import norlator.mobile.wub.de.apothekeelixier.utils.PznValidator;

import javax.inject.Provider;

public final class SearchViewModelFactory implements Factory<DrugSearchSingle> {
  /**
   * Names do not reflect the types: dataSourceProvider yields the DrugNameSearchSingle,
   * textResultsSourceProvider the DrugSingle and preferencesProvider the PznValidator.
   */
  private final Provider<DrugNameSearchSingle> dataSourceProvider;

  private final Provider<DrugSingle> textResultsSourceProvider;

  private final Provider<PznValidator> preferencesProvider;

  public SearchViewModelFactory(Provider<DrugNameSearchSingle> dataSourceProvider,
      Provider<DrugSingle> textResultsSourceProvider,
      Provider<PznValidator> preferencesProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.textResultsSourceProvider = textResultsSourceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static SearchViewModelFactory create(Provider<DrugNameSearchSingle> dataSourceProvider,
      Provider<DrugSingle> textResultsSourceProvider,
      Provider<PznValidator> preferencesProvider) {
    return new SearchViewModelFactory(dataSourceProvider, textResultsSourceProvider,
        preferencesProvider);
  }

  public static DrugSearchSingle newInstance(Provider<DrugNameSearchSingle> dataSourceProvider,
      Provider<DrugSingle> textResultsSourceProvider,
      Provider<PznValidator> preferencesProvider) {
    return new DrugSearchSingle(dataSourceProvider.get(), textResultsSourceProvider.get(),
        preferencesProvider.get());
  }

  @Override
  public DrugSearchSingle get() {
    return newInstance(dataSourceProvider, textResultsSourceProvider, preferencesProvider);
  }
}
