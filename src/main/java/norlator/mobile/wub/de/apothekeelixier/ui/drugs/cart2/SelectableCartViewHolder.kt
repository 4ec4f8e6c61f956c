/*
 * Binds a DeletableCart row in multi-delete mode: swiping is locked and the row closed, the delete
 * checkbox shown and the chevron hidden. Row taps go to the factory's onCartClick, and the
 * checkbox and delete button are wired through bindCartControls.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2

import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chauthai.swipereveallayout.SwipeRevealLayout
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder

class SelectableCartViewHolder(
    val factory: SelectableCartFactory,
    parent: ViewGroup,
    @LayoutRes layoutRes: Int,
    itemParent: ViewGroup
) : ItemViewHolder<CartListItem.DeletableCart>(layoutRes, itemParent) {

    override fun bind(dataItem: CartListItem.DeletableCart) = with(itemView) {
        // A null cartId falls back to 0, which is also the key used with the swipe helper.
        val cartId = dataItem.cart.cartId ?: 0L
        val cartIdText = cartId.toString()
        (this as SwipeRevealLayout).apply {
            setLockDrag(true)
            close(true)
        }
        factory.themer.applyLayeredSelectorBackground(findViewById(ViewIds.uiCartItemContainer))
        // The lock is recorded under the cart id before bind, so the helper applies it to this
        // layout.
        factory.viewBinderHelper.lockSwipe(cartIdText)
        factory.viewBinderHelper.bind(findViewById<SwipeRevealLayout>(ViewIds.uiCartItemSwipeToReveal), cartIdText)
        findViewById<AppCompatCheckBox>(ViewIds.uiCartItemDeleteSelector).setVisibleOrGone(true)
        findViewById<ImageView>(ViewIds.chevron).setVisibleOrGone(false)
        findViewById<ConstraintLayout>(ViewIds.uiCartItemContainer)
                .setOnClickListener(SelectableCartClickListener(cartId, this@SelectableCartViewHolder))
        // The subtitle is the bare date, without the open-cart format that CartSubtitleFormatter
        // uses for CartOnList rows.
        findViewById<AppCompatTextView>(ViewIds.uiCartSubtitle).text = formatCartDate(dataItem, factory.dateReservationFormat)
        bindCartControls(
            this@SelectableCartViewHolder,
            factory.onCartDelete,
            cartId,
            dataItem,
            factory.onDeselectedForMultiDelete,
            factory.onSelectedForMultiDelete)
    }
}
