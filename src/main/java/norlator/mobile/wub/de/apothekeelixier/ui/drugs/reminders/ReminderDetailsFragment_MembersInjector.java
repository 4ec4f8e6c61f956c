package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders;

import android.app.AlarmManager;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemTitleProvider;

/**
 * Assigns ReminderDetailsFragment fields directly, so those fields must not be private. They stay
 * null until these methods run, and no argument is null-checked.
 */
public final class ReminderDetailsFragment_MembersInjector implements MembersInjector<ReminderDetailsFragment> {
    public static void injectAlarmManager(ReminderDetailsFragment instance, AlarmManager alarmManager) {
        instance.alarmManager = alarmManager;
    }

    public static void injectViewModelFactory(ReminderDetailsFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectDeviceType(ReminderDetailsFragment instance, DeviceType deviceType) {
        instance.deviceType = deviceType;
    }

    public static void injectTitleExtractor(ReminderDetailsFragment instance, ItemTitleProvider titleExtractor) {
        instance.titleExtractor = titleExtractor;
    }
}
