package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

/**
 * Despite its name, this injects RemindersFragment, assigning viewModelFactory, remindersMenu and
 * preferences directly. Those fields must stay reachable from this package.
 */
public final class RemindersMenuFragment_MembersInjector implements MembersInjector<RemindersFragment> {
    public static void injectViewModelFactory(RemindersFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectRemindersMenu(RemindersFragment instance, RemindersMenu remindersMenu) {
        instance.remindersMenu = remindersMenu;
    }

    public static void injectPreferences(RemindersFragment instance, AppPreferences preferences) {
        instance.preferences = preferences;
    }
}
