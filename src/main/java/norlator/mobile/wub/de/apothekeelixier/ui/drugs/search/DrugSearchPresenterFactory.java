/*
 * Produces SearchViewModel instances for Dagger from a PznSearchSingle, a DrugSearchSingle, a
 * PharmacyDetailsLoader and a ScreenTracker. The factory keeps one provider per dependency. get
 * hands them to the static newInstance, which resolves each provider and calls the SearchViewModel
 * constructor with the four values in that order. A new view model is constructed on every get
 * call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.tracking.ScreenTracker;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.lookup.DrugSearchSingle;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.lookup.PznSearchSingle;
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader;

import javax.inject.Provider;

public final class DrugSearchPresenterFactory implements Factory<SearchViewModel> {
  /**
   * Field names do not match their types: textProcessorProvider holds the PznSearchSingle,
   * viewModelProvider the DrugSearchSingle, startSessionProvider the PharmacyDetailsLoader and
   * pharmacyProvider the ScreenTracker.
   */
  private final Provider<PznSearchSingle> textProcessorProvider;

  private final Provider<DrugSearchSingle> viewModelProvider;

  private final Provider<PharmacyDetailsLoader> startSessionProvider;

  private final Provider<ScreenTracker> pharmacyProvider;

  public DrugSearchPresenterFactory(Provider<PznSearchSingle> textProcessorProvider,
      Provider<DrugSearchSingle> viewModelProvider,
      Provider<PharmacyDetailsLoader> startSessionProvider,
      Provider<ScreenTracker> pharmacyProvider) {
    this.textProcessorProvider = textProcessorProvider;
    this.viewModelProvider = viewModelProvider;
    this.startSessionProvider = startSessionProvider;
    this.pharmacyProvider = pharmacyProvider;
  }

  public static DrugSearchPresenterFactory create(Provider<PznSearchSingle> textProcessorProvider,
      Provider<DrugSearchSingle> viewModelProvider,
      Provider<PharmacyDetailsLoader> startSessionProvider,
      Provider<ScreenTracker> pharmacyProvider) {
    return new DrugSearchPresenterFactory(textProcessorProvider, viewModelProvider,
        startSessionProvider, pharmacyProvider);
  }

  public static SearchViewModel newInstance(Provider<PznSearchSingle> textProcessorProvider,
      Provider<DrugSearchSingle> viewModelProvider,
      Provider<PharmacyDetailsLoader> startSessionProvider,
      Provider<ScreenTracker> pharmacyProvider) {
    // The order of these four arguments is fixed by the parameter list of the SearchViewModel
    // constructor.
    return new SearchViewModel(textProcessorProvider.get(), viewModelProvider.get(),
        startSessionProvider.get(), pharmacyProvider.get());
  }

  @Override
  public SearchViewModel get() {
    return newInstance(textProcessorProvider, viewModelProvider, startSessionProvider, pharmacyProvider);
  }
}
