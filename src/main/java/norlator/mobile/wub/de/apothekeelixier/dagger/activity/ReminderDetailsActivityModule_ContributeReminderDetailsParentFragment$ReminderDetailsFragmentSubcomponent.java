/*
 * Subcomponent interface that injects a ReminderDetailsFragment. The nested Builder, an
 * AndroidInjector.Builder, is seeded with the fragment before build() returns its injector.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.ReminderDetailsFragment;

public interface ReminderDetailsActivityModule_ContributeReminderDetailsParentFragment$ReminderDetailsFragmentSubcomponent extends AndroidInjector<ReminderDetailsFragment> {

  abstract class Builder extends AndroidInjector.Builder<ReminderDetailsFragment> {}
}
