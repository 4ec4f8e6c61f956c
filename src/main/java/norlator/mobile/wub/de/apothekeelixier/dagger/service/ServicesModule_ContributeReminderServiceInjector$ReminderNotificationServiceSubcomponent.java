/*
 * Declares the dagger-android subcomponent that member-injects a ReminderNotificationService; its
 * nested abstract builder extends AndroidInjector.Builder, so it is seeded with the service
 * instance being injected.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.service;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.planner.business.reboot.ReminderNotificationService;

public interface ServicesModule_ContributeReminderServiceInjector$ReminderNotificationServiceSubcomponent extends AndroidInjector<ReminderNotificationService> {

  abstract class ReminderNotificationServiceSubcomponentBuilder extends AndroidInjector.Builder<ReminderNotificationService> {}
}
