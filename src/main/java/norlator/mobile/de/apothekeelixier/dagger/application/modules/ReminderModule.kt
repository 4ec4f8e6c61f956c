/*
 * Binds the ReminderManager interface to the injected ReminderManagerImpl as one shared singleton.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules

import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.planner.business.ReminderManager
import norlator.mobile.wub.de.apothekeelixier.modules.planner.business.ReminderManagerImpl
import javax.inject.Singleton

@Module
class ReminderModule {

    @Singleton
    @Provides
    fun provideReminderManager(reminderManager: ReminderManagerImpl): ReminderManager {
        return reminderManager
    }
}
