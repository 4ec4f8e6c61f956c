/*
 * Provides the RemindersMenu for the graph, chosen by DeviceType. The method carries no scope
 * annotation, so each request constructs a new menu.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.DefaultRemindersMenu
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.TabletRemindersMenu
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.RemindersMenu
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.RemindersRootViewModel

@Module
class RemindersModule {

    @Provides
    fun provideRemindersMenu(deviceType: DeviceType, viewModel: RemindersRootViewModel): RemindersMenu {
        // Only TABLET selects TabletRemindersMenu. Every other device type, phone or not,
        // receives DefaultRemindersMenu.
        return if (deviceType === DeviceType.TABLET) TabletRemindersMenu() else DefaultRemindersMenu()
    }

}
