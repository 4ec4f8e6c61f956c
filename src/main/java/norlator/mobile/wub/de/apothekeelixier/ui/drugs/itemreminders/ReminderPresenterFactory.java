/*
 * Supplies ItemRemindersUseCase objects through Dagger's Factory interface. The constructor and
 * create only store a provider of GetAllRemindersUseCase. On each get(), newInstance asks that
 * provider for a use case and wraps it in a new ItemRemindersUseCase, so every call returns a
 * fresh object.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemreminders;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.GetAllRemindersUseCase;

import javax.inject.Provider;

public final class ReminderPresenterFactory implements Factory<ItemRemindersUseCase> {
    private final Provider<GetAllRemindersUseCase> reminderProvider;

    public ReminderPresenterFactory(
            Provider<GetAllRemindersUseCase> reminderProvider) {

        this.reminderProvider = reminderProvider;
    }

    public static ReminderPresenterFactory create(
            Provider<GetAllRemindersUseCase> reminderProvider) {
        return new ReminderPresenterFactory(reminderProvider);
    }

    public static ItemRemindersUseCase newInstance(
            Provider<GetAllRemindersUseCase> reminderProvider) {
        return new ItemRemindersUseCase(reminderProvider.get());
    }

    @Override
    public ItemRemindersUseCase get() {
        return newInstance(reminderProvider);
    }
}
