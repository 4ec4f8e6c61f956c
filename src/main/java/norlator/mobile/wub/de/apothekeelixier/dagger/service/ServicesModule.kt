/*
 * Lists three Android services for dagger.android: for each abstract method, Dagger's annotation
 * processor generates a subcomponent and an injector keyed by the returned service class, and that
 * injector fills the service's @Inject members when the service asks for injection.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.service

import dagger.Module
import dagger.android.ContributesAndroidInjector
import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.business.AdjustDrugInventoryService
import norlator.mobile.wub.de.apothekeelixier.modules.planner.business.reboot.ReminderNotificationService
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.NorlatorAudioService

/**
 * Injectors for the services; each service calls AndroidInjection.inject(this) in onCreate.
 */
@Module
abstract class ServicesModule {

    @ContributesAndroidInjector
    abstract fun contributeInventoryServiceInjector(): AdjustDrugInventoryService

    @ContributesAndroidInjector
    abstract fun contributeNorlatorAudioServiceInjector(): NorlatorAudioService

    @ContributesAndroidInjector
    abstract fun contributeReminderServiceInjector(): ReminderNotificationService
}
