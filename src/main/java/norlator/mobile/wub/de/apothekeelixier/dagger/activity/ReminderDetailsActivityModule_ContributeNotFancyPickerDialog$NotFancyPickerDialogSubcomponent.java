package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.pickers.NotFancyPickerDialog;

/**
 * Dagger subcomponent injecting NotFancyPickerDialog; the Builder receives the dialog instance
 * before build.
 */
public interface ReminderDetailsActivityModule_ContributeNotFancyPickerDialog$NotFancyPickerDialogSubcomponent extends AndroidInjector<NotFancyPickerDialog> {

  abstract class Builder extends AndroidInjector.Builder<NotFancyPickerDialog> {}
}
