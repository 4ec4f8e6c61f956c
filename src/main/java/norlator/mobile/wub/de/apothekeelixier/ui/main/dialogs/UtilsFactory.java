/*
 * Builds PreorderContactDialogSingle use cases for Dagger from a PharmacyDetailsLoader and
 * AppPreferences. get() forwards the two stored providers to the static newInstance, which
 * resolves each once and calls the constructor, so every call yields a new use case.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.main.dialogs;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader;
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class UtilsFactory implements Factory<PreorderContactDialogSingle> {
  private final Provider<PharmacyDetailsLoader> startHelperProvider;

  private final Provider<AppPreferences> utilsProvider;

  public UtilsFactory(Provider<PharmacyDetailsLoader> startHelperProvider,
      Provider<AppPreferences> utilsProvider) {
    this.startHelperProvider = startHelperProvider;
    this.utilsProvider = utilsProvider;
  }

  public static UtilsFactory create(Provider<PharmacyDetailsLoader> startHelperProvider,
      Provider<AppPreferences> utilsProvider) {
    return new UtilsFactory(startHelperProvider, utilsProvider);
  }

  public static PreorderContactDialogSingle newInstance(
      Provider<PharmacyDetailsLoader> startHelperProvider,
      Provider<AppPreferences> utilsProvider) {
    // The loader is passed first and the preferences second, matching the constructor, and the
    // loader's provider is read first.
    return new PreorderContactDialogSingle(startHelperProvider.get(), utilsProvider.get());
  }

  @Override
  public PreorderContactDialogSingle get() {
    return newInstance(startHelperProvider, utilsProvider);
  }
}
