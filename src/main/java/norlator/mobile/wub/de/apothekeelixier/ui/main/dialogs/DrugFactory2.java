/*
 * Builds AddTrackingIfNeededUseCase instances for Dagger from a PharmacyDetailsLoader and a
 * TrackingController. The factory keeps only the two providers. get() forwards them to the static
 * newInstance, which reads each once and calls the constructor, so each call returns a separate
 * use case.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.main.dialogs;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController;
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader;

import javax.inject.Provider;

public final class DrugFactory2 implements Factory<AddTrackingIfNeededUseCase> {
  private final Provider<PharmacyDetailsLoader> startHelperProvider;

  private final Provider<TrackingController> drugRepositoryProvider;

  public DrugFactory2(Provider<PharmacyDetailsLoader> startHelperProvider,
      Provider<TrackingController> drugRepositoryProvider) {
    this.startHelperProvider = startHelperProvider;
    this.drugRepositoryProvider = drugRepositoryProvider;
  }

  public static DrugFactory2 create(Provider<PharmacyDetailsLoader> startHelperProvider,
      Provider<TrackingController> drugRepositoryProvider) {
    return new DrugFactory2(startHelperProvider, drugRepositoryProvider);
  }

  public static AddTrackingIfNeededUseCase newInstance(
      Provider<PharmacyDetailsLoader> startHelperProvider,
      Provider<TrackingController> drugRepositoryProvider) {
    // The loader is resolved before the tracking controller; if the first provider throws, the
    // second is never called.
    return new AddTrackingIfNeededUseCase(startHelperProvider.get(), drugRepositoryProvider.get());
  }

  @Override
  public AddTrackingIfNeededUseCase get() {
    return newInstance(startHelperProvider, drugRepositoryProvider);
  }
}
