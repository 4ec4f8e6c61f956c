/*
 * Sets the four injected fields of a RemindersListFragment: a ViewModelProvider.Factory, a
 * RecyclerView SimpleItemAnimator, a DeviceType and an ItemTitleProvider. The constructor keeps
 * one provider per field. injectMembers reads each provider once and hands the value to a static
 * inject method that assigns the fragment's field. Those static methods take the value directly
 * and work without an injector.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemTitleProvider;

public final class RemindersListFragment_MembersInjector implements MembersInjector<RemindersListFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final Provider<androidx.recyclerview.widget.SimpleItemAnimator> itemAnimatorProvider;
    private final Provider<DeviceType> deviceTypeProvider;
    private final Provider<ItemTitleProvider> titleExtractorProvider;

    public RemindersListFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<androidx.recyclerview.widget.SimpleItemAnimator> itemAnimatorProvider,
            Provider<DeviceType> deviceTypeProvider, Provider<ItemTitleProvider> titleExtractorProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.itemAnimatorProvider = itemAnimatorProvider;
        this.deviceTypeProvider = deviceTypeProvider;
        this.titleExtractorProvider = titleExtractorProvider;
    }

    /**
     * The fields are written in the order viewModelFactory, itemAnimator, deviceType,
     * titleExtractor. If one provider throws, the fields after it are left unset.
     */
    @Override
    public void injectMembers(RemindersListFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectItemAnimator(instance, itemAnimatorProvider.get());
        injectDeviceType(instance, deviceTypeProvider.get());
        injectTitleExtractor(instance, titleExtractorProvider.get());
    }
    /**
     * This is a direct field write, so the field must not be private. A null argument is stored as
     * is.
     */
    public static void injectViewModelFactory(RemindersListFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * This only stores the animator it is given and does not attach it to any RecyclerView.
     */
    public static void injectItemAnimator(RemindersListFragment instance, androidx.recyclerview.widget.SimpleItemAnimator itemAnimator) {
        instance.itemAnimator = itemAnimator;
    }

    public static void injectDeviceType(RemindersListFragment instance, DeviceType deviceType) {
        instance.deviceType = deviceType;
    }

    /**
     * The fragment receives the same ItemTitleProvider type that
     * ReminderDetailsFragment_MembersInjector writes to its fragment.
     */
    public static void injectTitleExtractor(RemindersListFragment instance, ItemTitleProvider titleExtractor) {
        instance.titleExtractor = titleExtractor;
    }
}
