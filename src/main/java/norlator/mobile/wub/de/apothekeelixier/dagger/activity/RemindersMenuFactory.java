/*
 * Offers a RemindersMenu through the static provideRemindersMenu, which passes a DeviceType and
 * the RemindersRootViewModel to RemindersModule.provideRemindersMenu and null-checks the menu.
 * Because get() throws, each caller supplies all three arguments itself.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.RemindersMenu;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.RemindersRootViewModel;

public final class RemindersMenuFactory implements Factory<RemindersMenu> {
  // Only the static provider method is available on this factory.
  @Override
  public RemindersMenu get() {
    throw new UnsupportedOperationException();
  }

  public static RemindersMenu provideRemindersMenu(RemindersModule instance,
      DeviceType subDeviceType, RemindersRootViewModel remindersRootViewModel) {
    return Preconditions.checkNotNull(instance.provideRemindersMenu(subDeviceType, remindersRootViewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
