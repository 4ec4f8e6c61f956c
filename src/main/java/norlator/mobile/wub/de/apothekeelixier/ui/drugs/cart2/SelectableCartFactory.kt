/*
 * Creates view holders for DeletableCart rows and carries everything they need: layout, theming,
 * swipe helper, date format and the click, delete and selection callbacks. The holders and
 * SelectableCartClickListener read these properties through the factory reference instead of
 * receiving them one by one.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chauthai.swipereveallayout.ViewBinderHelper
import norlator.mobile.wub.de.apothekeelixier.ui.ThemeColorizer
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ViewHolderFactory
import java.text.DateFormat

class SelectableCartFactory(
    @LayoutRes
    val layoutRes: Int,
    clazz: Class<CartListItem.DeletableCart>,
    val themer: ThemeColorizer,
    val viewBinderHelper: ViewBinderHelper,
    val onCartClick: (cartId: Long) -> Unit,
    val dateReservationFormat: DateFormat,
    val onCartDelete: (cartId: Long) -> Unit,
    val onDeselectedForMultiDelete: (cartId: Long) -> Unit,
    val onSelectedForMultiDelete: (cartId: Long) -> Unit

) : ViewHolderFactory<CartListItem.DeletableCart>(clazz) {

    /**
     * The same parent is passed as both parent arguments of the holder.
     */
    override fun createViewHolder(parent: ViewGroup)
            : ItemViewHolder<CartListItem.DeletableCart> = SelectableCartViewHolder(this, parent, layoutRes, parent)
}
