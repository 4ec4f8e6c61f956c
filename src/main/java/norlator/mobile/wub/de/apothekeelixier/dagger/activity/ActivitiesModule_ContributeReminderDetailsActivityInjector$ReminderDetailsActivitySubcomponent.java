/*
 * Injects ReminderDetailsActivity as a Dagger subcomponent. Its nested abstract builder extends
 * AndroidInjector.Builder, and Dagger seeds it with each activity instance.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.ReminderDetailsActivity;

public interface ActivitiesModule_ContributeReminderDetailsActivityInjector$ReminderDetailsActivitySubcomponent extends AndroidInjector<ReminderDetailsActivity> {
  abstract class ReminderDetailsActivitySubcomponentBuilder extends AndroidInjector.Builder<ReminderDetailsActivity> {
  }
}
