/*
 * Dagger factory for RemindersRootViewModel, which takes a DeviceType, a GetTodayRemindersUseCase
 * and a GetPendingReminderItemUseCase. The providers are stored unchanged. get() forwards them to
 * newInstance, which reads each once and constructs a new view model.
 * RemindersRootViewModel_LifecycleAdapter calls onResume on such a view model when its owner
 * resumes.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.GetPendingReminderItemUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.GetTodayRemindersUseCase;

import javax.inject.Provider;

public final class RemindersRootViewModel_Factory implements Factory<RemindersRootViewModel> {
    private final Provider<DeviceType> deviceTypeProvider;

    /**
     * Yields the GetTodayRemindersUseCase, the second constructor argument. repositoryProvider
     * yields the GetPendingReminderItemUseCase, the third.
     */
    private final Provider<GetTodayRemindersUseCase> stateProvider;

    private final Provider<GetPendingReminderItemUseCase> repositoryProvider;

    public RemindersRootViewModel_Factory(Provider<DeviceType> deviceTypeProvider,
                                          Provider<GetTodayRemindersUseCase> stateProvider,
                                          Provider<GetPendingReminderItemUseCase> repositoryProvider) {
        this.deviceTypeProvider = deviceTypeProvider;
        this.stateProvider = stateProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static RemindersRootViewModel_Factory create(Provider<DeviceType> deviceTypeProvider,
                                                        Provider<GetTodayRemindersUseCase> stateProvider,
                                                        Provider<GetPendingReminderItemUseCase> repositoryProvider) {
        return new RemindersRootViewModel_Factory(deviceTypeProvider, stateProvider, repositoryProvider);
    }

    public static RemindersRootViewModel newInstance(Provider<DeviceType> deviceTypeProvider,
                                                     Provider<GetTodayRemindersUseCase> stateProvider,
                                                     Provider<GetPendingReminderItemUseCase> repositoryProvider) {
        // Nothing here keeps the result, so two calls give two view models, each built from
        // separately read dependencies.
        return new RemindersRootViewModel(deviceTypeProvider.get(), stateProvider.get(), repositoryProvider.get());
    }

    @Override
    public RemindersRootViewModel get() {
        return newInstance(deviceTypeProvider, stateProvider, repositoryProvider);
    }
}
