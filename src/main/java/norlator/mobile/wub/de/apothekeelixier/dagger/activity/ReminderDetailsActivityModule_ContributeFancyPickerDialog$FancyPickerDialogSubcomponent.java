/*
 * Subcomponent interface that injects a FancyPickerDialog. Its abstract Builder receives the
 * dialog instance, then build() yields the injector.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.pickers.FancyPickerDialog;

public interface ReminderDetailsActivityModule_ContributeFancyPickerDialog$FancyPickerDialogSubcomponent extends AndroidInjector<FancyPickerDialog> {

  abstract class Builder extends AndroidInjector.Builder<FancyPickerDialog> {}
}
