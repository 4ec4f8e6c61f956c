/*
 * Picks a MyDrugsMenu from the DeviceType each time one is requested. The method is unscoped, so
 * every injection gets a new menu instance.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs.MyDrugsMenu
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs.PhoneMyDrugsMenu
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs.TabletMyDrugsMenu

/**
 * Provides a different [MyDrugsMenu] on tablets than on other devices.
 */
@Module
abstract class MyDrugsMenuFactory : BaseModule() {

    companion object {

        @Provides
        @JvmStatic
        fun provideMyDrugsMenu(deviceType: DeviceType): MyDrugsMenu {
            // An identity check on the enum makes TABLET yield TabletMyDrugsMenu. Any other
            // DeviceType yields PhoneMyDrugsMenu.
            return if (deviceType === DeviceType.TABLET) TabletMyDrugsMenu() else PhoneMyDrugsMenu()
        }

    }

}
