/*
 * Builds a RemindersListViewModel for Dagger from five providers: GetReminderListItemsUseCase,
 * DeleteItemRemindersUseCase, UpdateItemPairUseCase, DeviceType and TrackingController. create and
 * the constructor only store them. Each get() calls newInstance, which reads each provider once in
 * that order and passes the values by position to the view model constructor, so every call
 * returns a new view model.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController;
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.UpdateItemPairUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.DeleteItemRemindersUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.GetReminderListItemsUseCase;

import javax.inject.Provider;

public final class RemindersListViewModel_Factory implements Factory<RemindersListViewModel> {
    /**
     * Go by type, not name: this field yields the GetReminderListItemsUseCase,
     * membersInjectorProvider the DeleteItemRemindersUseCase, historyManagerProvider the
     * UpdateItemPairUseCase and contextProvider the TrackingController.
     */
    private final Provider<GetReminderListItemsUseCase> itemTypeSwitchProvider;

    private final Provider<DeleteItemRemindersUseCase> membersInjectorProvider;

    private final Provider<UpdateItemPairUseCase> historyManagerProvider;

    /**
     * The list fragment's injector and the root view model factory in this package also receive a
     * DeviceType.
     */
    private final Provider<DeviceType> deviceTypeProvider;

    private final Provider<TrackingController> contextProvider;

    public RemindersListViewModel_Factory(Provider<GetReminderListItemsUseCase> itemTypeSwitchProvider,
                                          Provider<DeleteItemRemindersUseCase> membersInjectorProvider,
                                          Provider<UpdateItemPairUseCase> historyManagerProvider,
                                          Provider<DeviceType> deviceTypeProvider,
                                          Provider<TrackingController> contextProvider) {
        this.itemTypeSwitchProvider = itemTypeSwitchProvider;
        this.membersInjectorProvider = membersInjectorProvider;
        this.historyManagerProvider = historyManagerProvider;
        this.deviceTypeProvider = deviceTypeProvider;
        this.contextProvider = contextProvider;
    }

    public static RemindersListViewModel_Factory create(Provider<GetReminderListItemsUseCase> itemTypeSwitchProvider,
                                                        Provider<DeleteItemRemindersUseCase> membersInjectorProvider,
                                                        Provider<UpdateItemPairUseCase> historyManagerProvider,
                                                        Provider<DeviceType> deviceTypeProvider,
                                                        Provider<TrackingController> contextProvider) {
        // Static shortcut for the constructor; no provider is read yet.
        return new RemindersListViewModel_Factory(itemTypeSwitchProvider, membersInjectorProvider, historyManagerProvider, deviceTypeProvider, contextProvider);
    }

    public static RemindersListViewModel newInstance(Provider<GetReminderListItemsUseCase> itemTypeSwitchProvider,
                                                     Provider<DeleteItemRemindersUseCase> membersInjectorProvider,
                                                     Provider<UpdateItemPairUseCase> historyManagerProvider,
                                                     Provider<DeviceType> deviceTypeProvider,
                                                     Provider<TrackingController> contextProvider) {
        // The argument order must match the view model constructor: list items use case, delete
        // use case, update pair use case, DeviceType, then TrackingController.
        return new RemindersListViewModel(itemTypeSwitchProvider.get(), membersInjectorProvider.get(), historyManagerProvider.get(), deviceTypeProvider.get(), contextProvider.get());
    }

    @Override
    public RemindersListViewModel get() {
        return newInstance(itemTypeSwitchProvider, membersInjectorProvider, historyManagerProvider, deviceTypeProvider, contextProvider);
    }
}
