/*
 * Builds the adapter for cart rows. It joins the device type, the themer and the title and
 * subtitle providers with five callbacks read from CartContentsFragment. Each property is read
 * once, when Dagger calls the provider, so the fragment must already hold those values at
 * injection time.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules

import dagger.Module
import dagger.Provides
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.ui.ThemeColorizer
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.CartContentsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.CartRow
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.createCartAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemSubtitleFormatter
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemTitleProvider
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter

@Module
abstract class DrugListModule {
    @Module
    companion object {
        /**
         * The arguments are passed in the parameter order of createCartAdapter. The provider has
         * no scope, so each injection builds a new adapter.
         */
        @JvmStatic
        @Provides
        fun provideDrugList(
                deviceType: DeviceType,
                titleExtractor: ItemTitleProvider,
                subtitleExtractor: ItemSubtitleFormatter,
                cartContentsFragment: CartContentsFragment,
                themer: ThemeColorizer
        ): TypedViewHolderAdapter<CartRow> = createCartAdapter(
                deviceType,
                themer,
                titleExtractor,
                subtitleExtractor,
                cartContentsFragment.onRemoveItem,
                cartContentsFragment.onQuantityChanged,
                cartContentsFragment.isItemEditable,
                cartContentsFragment.onItemChecked,
                cartContentsFragment.onAddItemClicked)
    }
}
