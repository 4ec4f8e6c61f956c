/*
 * Binds a cart header row by setting its title text from the header and wiring the add-items image
 * to the addNewItems callback given at construction. It also calls setVisibleOrGone(false) on the
 * spacer. The class is itself a (holder, header) function, so it can be passed wherever such a
 * binder is expected.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder

class CartHeaderBinder(
        private val addNewItems: () -> Unit
) : (ItemViewHolder<CartRow.Header>, CartRow.Header) -> Unit {
    override fun invoke(holder: ItemViewHolder<CartRow.Header>, header: CartRow.Header) = with(holder.itemView) {
        findViewById<AppCompatTextView>(ViewIds.uiCartContentHeaderTitle).setText(header.title)
        // Each bind replaces the image's click listener, so a recycled holder only calls the
        // callback of the binder that bound it last.
        findViewById<ImageView>(ViewIds.uiCartContentHeaderAddItems).setOnClickListener { addNewItems.invoke() }
        // The spacer gets the opposite flag from CartHeaderVisibilityBinder, which passes true
        // here.
        findViewById<View>(ViewIds.uiCartContentHeaderSpacer).setVisibleOrGone(false)
    }
}
