/*
 * Subcomponent interface that injects a RemindersDialogPicker. Its abstract Builder takes the
 * picker dialog instance first, then build() creates the injector.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.pickers.RemindersDialogPicker;

public interface ReminderDetailsActivityModule_ContributeRemindersPickerDialog$RemindersDialogPickerSubcomponent extends AndroidInjector<RemindersDialogPicker> {

  abstract class Builder extends AndroidInjector.Builder<RemindersDialogPicker> {}
}
