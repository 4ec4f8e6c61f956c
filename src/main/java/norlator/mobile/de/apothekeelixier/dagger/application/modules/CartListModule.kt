/*
 * Builds the adapter for the cart list and the two helpers it needs. The date format is chosen by
 * device type, and the swipe helper lets only one row stay open. Both come from providers in this
 * same companion, so Dagger creates them before it calls the adapter provider. Each user action is
 * handled by a callback that the CartListFragment creates, so the fragment has to be in the graph
 * wherever the adapter is injected.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules

import com.chauthai.swipereveallayout.ViewBinderHelper
import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.ui.ThemeColorizer
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2.CartListFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2.CartListItem
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2.createCartListAdapter as buildCartListAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

@Module
abstract class CartListModule {
    @Module
    companion object {
        /**
         * No scope annotation, so each injection of the adapter gets a new adapter with a new set
         * of handlers from the fragment.
         */
        @Provides
        @JvmStatic
        fun createCartListAdapter(
                cartListFragment: CartListFragment,
                dateFormat: DateFormat,
                viewBinderHelper: ViewBinderHelper,
                themer: ThemeColorizer
        ): TypedViewHolderAdapter<CartListItem> {
            // The alias tells the imported builder apart from this provider, which has the same
            // original name. The arguments follow the builder's parameter order: format, open,
            // delete, multi-select, select, swipe helper, themer.
            return buildCartListAdapter(
                    dateFormat,
                    cartListFragment.createOpenCartHandler(),
                    cartListFragment.createDeleteCartHandler(),
                    cartListFragment.createMultiSelectHandler(),
                    cartListFragment.createSelectCartHandler(),
                    viewBinderHelper,
                    themer)
        }

        /**
         * The result has two lines: day.month.year, then a line break, a space and 24-hour
         * hours:minutes. It is meant for narrow rows.
         */
        private fun createMultilineDateTimeFormat(): DateFormat {
            return SimpleDateFormat("dd.MM.yyyy\n HH:mm", Locale.GERMAN)
        }

        private fun createDateTimeFormat(): DateFormat {
            return SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.GERMAN)
        }

        /**
         * Any device type other than TABLET, including phones, gets the two-line format. The
         * provider is unscoped, so each injection gets its own SimpleDateFormat.
         */
        @JvmStatic
        @Provides
        fun createCartListDateFormat(deviceType: DeviceType): DateFormat =
                if (deviceType == DeviceType.TABLET) {
                    createDateTimeFormat()
                } else {
                    createMultilineDateTimeFormat()
                }

        @JvmStatic
        @Provides
        fun createSwipeRevealHelper(): ViewBinderHelper {
            val viewBinderHelper = ViewBinderHelper()
            // Opening one row's swipe menu closes any other row that is open, so only one can be
            // revealed at a time.
            viewBinderHelper.setOpenOnlyOne(true)
            return viewBinderHelper
        }
    }
}
