/*
 * Binds a cart header row with the opposite flags to CartHeaderBinder. It calls
 * setVisibleOrGone(false) on the title and the add-items image and setVisibleOrGone(true) on the
 * spacer.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder

class CartHeaderVisibilityBinder : (ItemViewHolder<CartRow.Header>, CartRow.Header) -> Unit {
    /**
     * The header argument is never read, and no click listener is set. A listener attached by an
     * earlier bind of the same view therefore stays in place.
     */
    override fun invoke(holder: ItemViewHolder<CartRow.Header>, header: CartRow.Header) = with(holder.itemView) {
        findViewById<AppCompatTextView>(ViewIds.uiCartContentHeaderTitle).setVisibleOrGone(false)
        findViewById<ImageView>(ViewIds.uiCartContentHeaderAddItems).setVisibleOrGone(false)
        findViewById<View>(ViewIds.uiCartContentHeaderSpacer).setVisibleOrGone(true)
    }
}
