package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemTitleProvider;

/**
 * Sets RemindersListFragment fields by plain assignment, so they must not be private and hold no
 * value until these methods run. Any null passed in is stored unchanged; nothing here checks it.
 */
public final class RemindersListFragment_MembersInjector implements MembersInjector<RemindersListFragment> {
    public static void injectViewModelFactory(RemindersListFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectItemAnimator(RemindersListFragment instance, androidx.recyclerview.widget.SimpleItemAnimator itemAnimator) {
        instance.itemAnimator = itemAnimator;
    }

    public static void injectDeviceType(RemindersListFragment instance, DeviceType deviceType) {
        instance.deviceType = deviceType;
    }

    public static void injectTitleExtractor(RemindersListFragment instance, ItemTitleProvider titleExtractor) {
        instance.titleExtractor = titleExtractor;
    }
}
