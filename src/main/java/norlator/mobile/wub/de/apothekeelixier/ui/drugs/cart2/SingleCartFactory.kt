/*
 * Creates view holders for CartOnList rows and holds the layout, theming, swipe helper, date
 * format and open and delete callbacks that SingleCartViewHolder, CartSubtitleFormatter and the
 * click listeners read through the factory reference.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chauthai.swipereveallayout.ViewBinderHelper
import norlator.mobile.wub.de.apothekeelixier.ui.ThemeColorizer
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ViewHolderFactory
import java.text.DateFormat

class SingleCartFactory(
    @LayoutRes
    val layoutRes: Int,
    clazz: Class<CartListItem.CartOnList>,
    val dateReservationFormat: DateFormat,
    val themer: ThemeColorizer,
    val viewBinderHelper: ViewBinderHelper,
    val onCartClick: (cartId: Long) -> Unit,
    val onCartDelete: (cartId: Long) -> Unit
) : ViewHolderFactory<CartListItem.CartOnList>(clazz) {

    /**
     * The same parent is passed as both parent arguments of the holder.
     */
    override fun createViewHolder(parent: ViewGroup)
            : ItemViewHolder<CartListItem.CartOnList> = SingleCartViewHolder(this, parent, layoutRes, parent)
}
