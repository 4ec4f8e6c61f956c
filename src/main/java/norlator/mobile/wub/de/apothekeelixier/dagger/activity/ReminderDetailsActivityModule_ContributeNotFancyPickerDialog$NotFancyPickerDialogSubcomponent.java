package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.pickers.ReminderPickerDialog;

/**
 * Dagger subcomponent injecting ReminderPickerDialog; the Builder receives the dialog instance
 * before build.
 */
public interface ReminderDetailsActivityModule_ContributeNotFancyPickerDialog$NotFancyPickerDialogSubcomponent extends AndroidInjector<ReminderPickerDialog> {

  abstract class Builder extends AndroidInjector.Builder<ReminderPickerDialog> {}
}
