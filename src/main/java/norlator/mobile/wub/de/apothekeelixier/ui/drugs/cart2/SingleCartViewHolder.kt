/*
 * Binds a CartOnList row in normal mode: swipe is unlocked so the delete action can be revealed,
 * the checkbox is hidden and the chevron shown. Row taps go to onCartClick and the delete button
 * to onCartDelete, both through listeners that read the callbacks from the factory.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chauthai.swipereveallayout.SwipeRevealLayout
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder

class SingleCartViewHolder(
    val factory: SingleCartFactory,
    parent: ViewGroup,
    @LayoutRes layoutRes: Int,
    itemParent: ViewGroup
) : ItemViewHolder<CartListItem.CartOnList>(layoutRes, itemParent) {

    override fun bind(dataItem: CartListItem.CartOnList) = with(itemView) {
        // A new formatter is made on each bind; it reads context and the date format from this
        // holder.
        val subTitle = CartSubtitleFormatter(this@SingleCartViewHolder)
        // A null cartId becomes 0 for the click listeners and the swipe key.
        val cartId = dataItem.cart.cartId ?: 0L
        val swipeLayout = (this as SwipeRevealLayout).apply {
            setLockDrag(false)
        }
        factory.themer.applyLayeredSelectorBackground(findViewById(ViewIds.uiCartItemContainer))
        factory.viewBinderHelper.unlockSwipe(cartId.toString())
        // isSelected on the root marks the currently selected cart.
        swipeLayout.isSelected = dataItem.isSelected
        findViewById<AppCompatTextView>(ViewIds.uiCartTile).setText(dataItem.titleRes)
        findViewById<AppCompatCheckBox>(ViewIds.uiCartItemDeleteSelector).setVisibleOrGone(false)
        findViewById<ImageView>(ViewIds.chevron).setVisibleOrGone(true)
        findViewById<ConstraintLayout>(ViewIds.uiCartItemContainer)
                .setOnClickListener(OpenCartClickListener(cartId, this@SingleCartViewHolder))
        findViewById<AppCompatTextView>(ViewIds.uiCartSubtitle).text = subTitle(dataItem)
        findViewById<FrameLayout>(ViewIds.uiCartItemDelete)
                .setOnClickListener(DeleteCartClickListener(cartId, this@SingleCartViewHolder))
        // bind runs last, after the unlock for this id has been recorded in the helper.
        factory.viewBinderHelper.bind(findViewById(ViewIds.uiCartItemSwipeToReveal), cartId.toString())
    }
}
