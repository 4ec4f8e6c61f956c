/*
 * Injects a RemindersFragment with a ViewModelProvider.Factory, a RemindersMenu and
 * AppPreferences. The static inject methods are declared first, and each one assigns one fragment
 * field. The constructor stores a provider for each field, and injectMembers reads the three
 * providers once each and passes every value to its static method. create returns the injector
 * typed as MembersInjector<RemindersFragment>.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;
import javax.inject.Provider;

public final class RemindersMenuFragment_MembersInjector implements MembersInjector<RemindersFragment> {
    public static void injectViewModelFactory(RemindersFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectRemindersMenu(RemindersFragment instance, RemindersMenu remindersMenu) {
        instance.remindersMenu = remindersMenu;
    }

    /**
     * This is a direct field write with no checks, so a null argument is stored as is.
     */
    public static void injectPreferences(RemindersFragment instance, AppPreferences preferences) {
        instance.preferences = preferences;
    }

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final Provider<RemindersMenu> remindersMenuProvider;
    private final Provider<AppPreferences> preferencesProvider;

    public RemindersMenuFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<RemindersMenu> remindersMenuProvider, Provider<AppPreferences> preferencesProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.remindersMenuProvider = remindersMenuProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Returns the interface type, so callers reach injectMembers but not this class's other
     * members.
     */
    public static MembersInjector<RemindersFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<RemindersMenu> remindersMenuProvider, Provider<AppPreferences> preferencesProvider) {
        return new RemindersMenuFragment_MembersInjector(viewModelFactoryProvider, remindersMenuProvider, preferencesProvider);
    }

    /**
     * Writes the factory, then the menu, then the preferences. If a provider throws, the fields
     * after it keep their previous values.
     */
    @Override
    public void injectMembers(RemindersFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectRemindersMenu(instance, remindersMenuProvider.get());
        injectPreferences(instance, preferencesProvider.get());
    }
}
