/*
 * Supplies Dagger with DrugTextShare instances built from a Context and a
 * FavouriteDrugListUseCase. The two providers are stored at construction. get delegates to the
 * static newInstance, which reads each provider once and constructs a fresh DrugTextShare, so
 * repeated get calls never return the same object.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.factories;

import android.content.Context;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.FavouriteDrugListUseCase;

import javax.inject.Provider;

public final class SearchResultFactory implements Factory<DrugTextShare> {
  private final Provider<Context> contextProvider;

  private final Provider<FavouriteDrugListUseCase> catalogProvider;

  public SearchResultFactory(Provider<Context> contextProvider,
      Provider<FavouriteDrugListUseCase> catalogProvider) {
    this.contextProvider = contextProvider;
    this.catalogProvider = catalogProvider;
  }

  public static SearchResultFactory create(Provider<Context> contextProvider,
      Provider<FavouriteDrugListUseCase> catalogProvider) {
    return new SearchResultFactory(contextProvider, catalogProvider);
  }

  /**
   * Static, so a DrugTextShare can be built from the providers without creating a factory
   * instance.
   */
  public static DrugTextShare newInstance(Provider<Context> contextProvider,
      Provider<FavouriteDrugListUseCase> catalogProvider) {
    return new DrugTextShare(contextProvider.get(), catalogProvider.get());
  }

  @Override
  public DrugTextShare get() {
    return newInstance(contextProvider, catalogProvider);
  }
}
