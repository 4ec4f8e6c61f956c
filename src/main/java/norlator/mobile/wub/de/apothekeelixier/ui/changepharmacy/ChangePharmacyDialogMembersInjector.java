/*
 * Writes the two injectable fields of a ChangePharmacyRootFragment. The constructor keeps one
 * Provider per field. injectMembers asks each provider for a value and passes it to the matching
 * static setter, which assigns the field directly.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects ChangePharmacyRootFragment with the view-model factory and the navigation. Both fields are
 * assigned directly, so they must stay visible within this package.
 */
public final class ChangePharmacyDialogMembersInjector implements MembersInjector<ChangePharmacyRootFragment> {
  @Override
  public void injectMembers(ChangePharmacyRootFragment instance) {
    // Values are fetched from the providers only here, at injection time, and the view-model
    // factory is assigned before the navigation.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectChangePharmacyScreenNavigation(instance, changePharmacyScreenNavigationProvider.get());
  }

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ChangePharmacyScreenNavigation> changePharmacyScreenNavigationProvider;

  public ChangePharmacyDialogMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ChangePharmacyScreenNavigation> changePharmacyScreenNavigationProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.changePharmacyScreenNavigationProvider = changePharmacyScreenNavigationProvider;
  }

  /**
   * Static, so callers can set a single field without an injector; the argument is stored as
   * given, including null.
   */
  public static void injectViewModelFactory(ChangePharmacyRootFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectChangePharmacyScreenNavigation(ChangePharmacyRootFragment instance,
      ChangePharmacyScreenNavigation changePharmacyScreenNavigation) {
    instance.changePharmacyScreenNavigation = changePharmacyScreenNavigation;
  }
}
