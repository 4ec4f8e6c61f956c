/*
 * Fills the injected fields of a ReminderDetailsFragment: an AlarmManager, a
 * ViewModelProvider.Factory, a DeviceType and an ItemTitleProvider. The constructor stores one
 * provider per field. injectMembers reads each provider once and writes the value through the
 * matching static inject method, which assigns the fragment field directly. These static methods
 * set one field each and need no injector instance.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders;

import android.app.AlarmManager;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemTitleProvider;

public final class ReminderDetailsFragment_MembersInjector implements MembersInjector<ReminderDetailsFragment> {
    private final Provider<AlarmManager> alarmManagerProvider;
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final Provider<DeviceType> deviceTypeProvider;
    private final Provider<ItemTitleProvider> titleExtractorProvider;

    public ReminderDetailsFragment_MembersInjector(Provider<AlarmManager> alarmManagerProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<DeviceType> deviceTypeProvider,
            Provider<ItemTitleProvider> titleExtractorProvider) {
        this.alarmManagerProvider = alarmManagerProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.deviceTypeProvider = deviceTypeProvider;
        this.titleExtractorProvider = titleExtractorProvider;
    }

    /**
     * Fields are written one after another. If a provider throws, the fields before it are already
     * set and the ones after it stay unchanged.
     */
    @Override
    public void injectMembers(ReminderDetailsFragment instance) {
        injectAlarmManager(instance, alarmManagerProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectDeviceType(instance, deviceTypeProvider.get());
        injectTitleExtractor(instance, titleExtractorProvider.get());
    }

    public static void injectAlarmManager(ReminderDetailsFragment instance, AlarmManager alarmManager) {
        // This is a direct field write, so the fragment's field must be visible within the package
        // and not private.
        instance.alarmManager = alarmManager;
    }

    public static void injectViewModelFactory(ReminderDetailsFragment instance, ViewModelProvider.Factory viewModelFactory) {
        // A null argument is stored as is and leaves the fragment without a factory.
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectDeviceType(ReminderDetailsFragment instance, DeviceType deviceType) {
        instance.deviceType = deviceType;
    }

    public static void injectTitleExtractor(ReminderDetailsFragment instance, ItemTitleProvider titleExtractor) {
        instance.titleExtractor = titleExtractor;
    }
}
