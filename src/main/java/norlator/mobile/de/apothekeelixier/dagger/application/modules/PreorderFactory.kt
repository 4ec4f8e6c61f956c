/*
 * Picks preorder UI helpers by device type. On a TABLET the menu is CartListNoAddMenu and the
 * navigation is StepwisePreorderNavigation. Any other DeviceType gets CartListPreorderMenu and
 * FragmentPreorderNavigation, and the latter also takes the fragment's context. Every helper is
 * built on PreorderFragment's childFragmentManager. requireContext throws if the fragment is not
 * attached, so these providers must run while it is attached.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules

import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.ui.calendarevent.CalendarEventLauncher
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.CartListNoAddMenu
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.CartListPreorderMenu
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderMenu
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation.FragmentPreorderNavigation
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation.PreorderNavigation
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preordernavigation.StepwisePreorderNavigation

@Module
internal abstract class PreorderFactory {
    @Module
    companion object {
        @JvmStatic
        @Provides
        fun createPreorderMenu(preorderFragment: PreorderFragment, deviceType: DeviceType): PreorderMenu = when {
            deviceType == DeviceType.TABLET -> CartListNoAddMenu(preorderFragment.childFragmentManager)
            else -> CartListPreorderMenu(preorderFragment.childFragmentManager)
        }

        /**
         * Chooses the navigation on the same device split as the menu, so a tablet pairs the
         * stepwise navigation with the no-add menu.
         */
        @JvmStatic
        @Provides
        fun createPreorderNavigation(deviceType: DeviceType, preorderFragment: PreorderFragment): PreorderNavigation = when (deviceType) {
            DeviceType.TABLET -> {
                StepwisePreorderNavigation(preorderFragment.childFragmentManager)
            }
            else -> FragmentPreorderNavigation(preorderFragment.childFragmentManager, preorderFragment.requireContext())
        }

        /**
         * The return type is inferred as CalendarEventLauncher. The binding is unscoped, so each
         * injection creates a new launcher on the fragment's child manager.
         */
        @JvmStatic
        @Provides
        fun createPreorderTabs(preorderFragment: PreorderFragment) = CalendarEventLauncher(preorderFragment.childFragmentManager)
    }
}
