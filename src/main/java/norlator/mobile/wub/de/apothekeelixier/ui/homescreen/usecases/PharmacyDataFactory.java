/*
 * Builds LoadPharmacyNews use cases that pair a PharmacyManager with a LoadArticlesForPharmacy.
 * Each get asks both providers once, manager first, and passes the results to a new
 * LoadPharmacyNews, the type HomeScreenFactory gives the view model as its first argument.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;

import javax.inject.Provider;

public final class PharmacyDataFactory implements Factory<LoadPharmacyNews> {
  private final Provider<PharmacyManager> pharmacyManagerProvider;

  /**
   * Can be an ArticlesFactory, which then builds a fresh LoadArticlesForPharmacy for every news
   * use case.
   */
  private final Provider<LoadArticlesForPharmacy> articlesProvider;

  public PharmacyDataFactory(Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<LoadArticlesForPharmacy> articlesProvider) {
    this.pharmacyManagerProvider = pharmacyManagerProvider;
    this.articlesProvider = articlesProvider;
  }

  public static PharmacyDataFactory create(Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<LoadArticlesForPharmacy> articlesProvider) {
    return new PharmacyDataFactory(pharmacyManagerProvider, articlesProvider);
  }

  public static LoadPharmacyNews newInstance(Provider<PharmacyManager> pharmacyManagerProvider,
      Provider<LoadArticlesForPharmacy> articlesProvider) {
    return new LoadPharmacyNews(pharmacyManagerProvider.get(), articlesProvider.get());
  }

  @Override
  public LoadPharmacyNews get() {
    return newInstance(pharmacyManagerProvider, articlesProvider);
  }
}
