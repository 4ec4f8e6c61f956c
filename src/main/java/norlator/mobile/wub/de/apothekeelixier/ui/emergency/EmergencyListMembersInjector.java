/*
 * Supplies an EmergencyPharmacyListFragment with its ViewModelProvider.Factory and
 * EmergencyFormatter. Each injectMembers call takes one value from each stored provider and writes
 * it into the fragment's field through a static setter, so those fields must be visible to this
 * package. create builds the injector from the two providers.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.emergency;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.formatting.EmergencyFormatter;

import javax.inject.Provider;

public final class EmergencyListMembersInjector implements MembersInjector<EmergencyPharmacyListFragment> {
  @Override
  public void injectMembers(EmergencyPharmacyListFragment instance) {
    // get is called again on every injection, so whether the fragment receives shared objects or
    // new ones depends on the providers.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFormatter(instance, formatterProvider.get());
  }

  public static MembersInjector<EmergencyPharmacyListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<EmergencyFormatter> formatterProvider) {
    return new EmergencyListMembersInjector(viewModelFactoryProvider, formatterProvider);
  }

  public static void injectViewModelFactory(EmergencyPharmacyListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFormatter(EmergencyPharmacyListFragment instance,
      EmergencyFormatter formatter) {
    instance.formatter = formatter;
  }

  private EmergencyListMembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<EmergencyFormatter> formatterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.formatterProvider = formatterProvider;
  }

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<EmergencyFormatter> formatterProvider;
}
