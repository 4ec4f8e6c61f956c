/*
 * Dagger members injector for CalendarEventFragment: calling injectMembers throws, so the
 * fragment's view model factory and preorder navigation fields must be set through the two static
 * inject methods.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.calendarevent;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation.PreorderNavigation;

public final class PreorderInjector implements MembersInjector<CalendarEventFragment> {
  @Override
  public void injectMembers(CalendarEventFragment instance) {
    // Members are set through the static inject methods only.
    throw new UnsupportedOperationException();
  }

  /**
   * Assigns the fragment field directly with no null check, so a null factory is stored as given.
   */
  public static void injectViewModelFactory(CalendarEventFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Like the factory setter, this writes the field straight through and does not depend on the
   * other inject method having run.
   */
  public static void injectPreorderNavigation(CalendarEventFragment instance,
      PreorderNavigation preorderNavigation) {
    instance.preorderNavigation = preorderNavigation;
  }
}
