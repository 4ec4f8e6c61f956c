/*
 * Builds a ReminderDetailsViewModel for Dagger from eight providers: ReminderSaver,
 * DrugInventoryItemSaver, DrugInventoryItemUseCase, GetDrugInventoryItemUseCase,
 * DeleteReminderUseCase, GetReminderForItemUseCase, DosageFormatter and TrackingController. The
 * constructor and create only store the providers. get() calls newInstance, which reads each
 * provider once in parameter order and passes the values by position to the view model
 * constructor. Go by each provider's type rather than its name: for example, clockProvider yields
 * the GetDrugInventoryItemUseCase and itemProvider the DosageFormatter.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.DeleteReminderUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.DrugInventoryItemSaver;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.DrugInventoryItemUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.GetDrugInventoryItemUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.GetReminderForItemUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.ReminderSaver;

import javax.inject.Provider;

public final class ReminderDetailsViewModelFactory implements Factory<ReminderDetailsViewModel> {

    /**
     * The providers are kept in the same order as the view model constructor's parameters, and
     * newInstance relies on that order when it passes their values.
     */
    private final Provider<ReminderSaver> sourceProvider;

    private final Provider<DrugInventoryItemSaver> resolverProvider;

    private final Provider<DrugInventoryItemUseCase> schedulerProvider;

    private final Provider<GetDrugInventoryItemUseCase> clockProvider;

    private final Provider<DeleteReminderUseCase> contextProvider;

    private final Provider<GetReminderForItemUseCase> menuProvider;

    /**
     * ReminderContextFactory in this package can supply this DosageFormatter, which it builds from
     * a Context.
     */
    private final Provider<DosageFormatter> itemProvider;

    /**
     * Yields the TrackingController, which becomes the last view model argument.
     */
    private final Provider<TrackingController> preferencesProvider;

    public ReminderDetailsViewModelFactory(Provider<ReminderSaver> sourceProvider,
                                           Provider<DrugInventoryItemSaver> resolverProvider,
                                           Provider<DrugInventoryItemUseCase> schedulerProvider,
                                           Provider<GetDrugInventoryItemUseCase> clockProvider,
                                           Provider<DeleteReminderUseCase> contextProvider,
                                           Provider<GetReminderForItemUseCase> menuProvider,
                                           Provider<DosageFormatter> itemProvider,
                                           Provider<TrackingController> preferencesProvider) {
        this.sourceProvider = sourceProvider;
        this.resolverProvider = resolverProvider;
        this.schedulerProvider = schedulerProvider;
        this.clockProvider = clockProvider;
        this.contextProvider = contextProvider;
        this.menuProvider = menuProvider;
        this.itemProvider = itemProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Static form of the constructor. It reads no provider, so no dependency is built until get()
     * or newInstance runs.
     */
    public static ReminderDetailsViewModelFactory create(Provider<ReminderSaver> sourceProvider,
                                                         Provider<DrugInventoryItemSaver> resolverProvider,
                                                         Provider<DrugInventoryItemUseCase> schedulerProvider,
                                                         Provider<GetDrugInventoryItemUseCase> clockProvider,
                                                         Provider<DeleteReminderUseCase> contextProvider,
                                                         Provider<GetReminderForItemUseCase> menuProvider,
                                                         Provider<DosageFormatter> itemProvider,
                                                         Provider<TrackingController> preferencesProvider) {
        return new ReminderDetailsViewModelFactory(sourceProvider, resolverProvider, schedulerProvider,
                clockProvider, contextProvider, menuProvider, itemProvider, preferencesProvider);
    }

    public static ReminderDetailsViewModel newInstance(Provider<ReminderSaver> sourceProvider,
                                                       Provider<DrugInventoryItemSaver> resolverProvider,
                                                       Provider<DrugInventoryItemUseCase> schedulerProvider,
                                                       Provider<GetDrugInventoryItemUseCase> clockProvider,
                                                       Provider<DeleteReminderUseCase> contextProvider,
                                                       Provider<GetReminderForItemUseCase> menuProvider,
                                                       Provider<DosageFormatter> itemProvider,
                                                       Provider<TrackingController> preferencesProvider) {
        // Every provider is read on each call, so each view model gets what the providers return
        // at that moment. A provider that throws stops the build before the view model constructor
        // runs.
        return new ReminderDetailsViewModel(sourceProvider.get(), resolverProvider.get(), schedulerProvider.get(),
                clockProvider.get(), contextProvider.get(), menuProvider.get(), itemProvider.get(),
                preferencesProvider.get());
    }

    @Override
    public ReminderDetailsViewModel get() {
        // Passes the stored providers in field order, which matches the newInstance parameter
        // order.
        return newInstance(sourceProvider, resolverProvider, schedulerProvider, clockProvider, contextProvider, menuProvider, itemProvider, preferencesProvider);
    }
}
