/*
 * Provides three activity-level objects for the preorder flow, each built on the activity's
 * supportFragmentManager: the navigation, a calendar-event launcher and a menu chosen by device
 * type. An AppCompatActivity must be in the graph. None of the providers is scoped, so each
 * injection gets a new object.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules

import androidx.appcompat.app.AppCompatActivity
import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.dagger.activity.BaseActivityModule
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.ui.calendarevent.CalendarEventLauncher
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cartcontents.phone.PhoneCartContentsNavigation
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.CartContentsPreorderMenu
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.CartListNoAddMenu
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderMenu
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation.PreorderNavigation

@Module
abstract class PreorderModule2 : BaseActivityModule() {
    @Module
    companion object {
        @JvmStatic
        @Provides
        fun providePreorderNavigation(activity: AppCompatActivity): PreorderNavigation =
                PhoneCartContentsNavigation(activity.supportFragmentManager, activity)

        /**
         * Dagger keys this binding on the return type, CalendarEventLauncher. The method name
         * plays no part in resolution.
         */
        @JvmStatic
        @Provides
        fun provideFragmentManagerHelper(appCompatActivity: AppCompatActivity): CalendarEventLauncher =
                CalendarEventLauncher(appCompatActivity.supportFragmentManager)

        /**
         * A TABLET gets CartListNoAddMenu, and every other device type gets
         * CartContentsPreorderMenu. Callers see only the PreorderMenu type.
         */
        @JvmStatic
        @Provides
        fun providePreorderMenu(activity: AppCompatActivity, deviceType: DeviceType): PreorderMenu =
                if (deviceType == DeviceType.TABLET) {
                    CartListNoAddMenu(activity.supportFragmentManager)
                } else {
                    CartContentsPreorderMenu(activity.supportFragmentManager)
                }
    }
}
