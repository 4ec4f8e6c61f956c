/*
 * Builds the typed RecyclerView adapter for the cart list and holds the helpers its cart rows
 * share. createCartListAdapter registers one factory per CartListItem subtype: header, spacer,
 * normal cart (SingleCartFactory) and multi-delete cart (SelectableCartFactory), with stable ids
 * from CartItemIdFunction. formatCartDate picks the date a cart row shows, and bindCartControls
 * wires the delete button and selection checkbox of a DeletableCart row to the caller's callbacks.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.chauthai.swipereveallayout.ViewBinderHelper
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.ui.ThemeColorizer
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.FunctionStableIdsGenerator
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ViewHolderFactory
import java.text.DateFormat
import java.util.Date
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * The callbacks all take a cart id; they are passed into the factories, whose view holders and
 * click listeners call them.
 */
fun createCartListAdapter(
    dateReservationFormat: DateFormat,
    onCartClick: (cartId: Long) -> Unit,
    onCartDelete: (cartId: Long) -> Unit,
    onSelectedForMultiDelete: (cartId: Long) -> Unit,
    onDeselectedForMultiDelete: (cartId: Long) -> Unit,
    viewBinderHelper: ViewBinderHelper,
    themer: ThemeColorizer
): TypedViewHolderAdapter<CartListItem> =
        TypedViewHolderAdapter.Builder<CartListItem>().apply {

            // The header layout's root view is cast to TextView, so li_carts_header must have a
            // TextView as its root.
            add(object : ViewHolderFactory<CartListItem.Header>(CartListItem.Header::class.java) {
                override fun createViewHolder(parent: ViewGroup): ItemViewHolder<CartListItem.Header> =
                        object : ItemViewHolder<CartListItem.Header>(R.layout.li_carts_header, parent) {
                            override fun bind(dataItem: CartListItem.Header) {
                                (itemView as TextView).setText(dataItem.headerRes)
                            }
                        }
            })

            // Spacer rows only inflate li_carts_create_new; their bind has nothing to set.
            add(object : ViewHolderFactory<CartListItem.Spacer>(CartListItem.Spacer::class.java) {
                override fun createViewHolder(parent: ViewGroup): ItemViewHolder<CartListItem.Spacer> =
                        object : ItemViewHolder<CartListItem.Spacer>(R.layout.li_carts_create_new, parent) {
                            override fun bind(dataItem: CartListItem.Spacer) {
                                //noop
                            }
                        }
            })

            add(SingleCartFactory(
                    R.layout.li_carts_single_cart,
                    CartListItem.CartOnList::class.java,
                    dateReservationFormat,
                    themer,
                    viewBinderHelper,
                    onCartClick,
                    onCartDelete
            ))

            // Both cart factories use the same layout; SelectableCartViewHolder locks swipe and
            // shows the checkbox, while SingleCartViewHolder unlocks swipe and hides it.
            add(SelectableCartFactory(
                    R.layout.li_carts_single_cart,
                    CartListItem.DeletableCart::class.java,
                    themer,
                    viewBinderHelper,
                    onCartClick,
                    dateReservationFormat,
                    onCartDelete,
                    onDeselectedForMultiDelete,
                    onSelectedForMultiDelete
            ))

            // Ids come from CartItemIdFunction, so a cart row keeps its id across list updates as
            // long as its cartId is unchanged.
            withStableIds(FunctionStableIdsGenerator(CartItemIdFunction))

        }
                .build()

/**
 * Used by both cart view holders and by CartSubtitleFormatter.
 */
fun formatCartDate(item: CartListItem, format: DateFormat): String = formatDisplayDate(item, format)

private fun formatDisplayDate(item: CartListItem, format: DateFormat): String {
    // Only cart rows carry a cart; passing a header or spacer throws IllegalStateException.
    val cart = when (item) {
        is CartListItem.DeletableCart -> item.cart
        is CartListItem.CartOnList -> item.cart
        else -> throw IllegalStateException("$item does not support date formatting")
    }
    // Only isOpen == true counts as open; null is treated like closed. An open cart shows
    // dateModified, else date, else the current time.
    val dateToDisplay = if (cart.isOpen == true) {
        cart.dateModified ?: cart.date ?: Date()
    } else {
        // Other carts prefer orderDue, then dateModified, then dateSent; for example, a closed
        // cart with only dateSent set shows dateSent. If all three are null, the current time is
        // shown.
        cart.orderDue ?: cart.dateModified ?: cart.dateSent ?: Date()
    }
    return format.format(dateToDisplay)
}

fun bindCartControls(
    holder: ItemViewHolder<CartListItem.DeletableCart>,
    onCartDelete: (Long) -> Unit,
    cartId: Long,
    item: CartListItem.DeletableCart,
    onDeselectedForMultiDelete: (Long) -> Unit,
    onSelectedForMultiDelete: (Long) -> Unit
) {
    bindDeleteControls(holder, onCartDelete, cartId, item, onDeselectedForMultiDelete, onSelectedForMultiDelete)
}

private fun bindDeleteControls(
    holder: ItemViewHolder<CartListItem.DeletableCart>,
    onCartDelete: (Long) -> Unit,
    cartId: Long,
    item: CartListItem.DeletableCart,
    onDeselectedForMultiDelete: (Long) -> Unit,
    onSelectedForMultiDelete: (Long) -> Unit
) {
    with(holder.itemView) {
        // The delete button passes the id given here, not one read from item.
        findViewById<FrameLayout>(ViewIds.uiCartItemDelete).setOnClickListener { onCartDelete(cartId) }
        findViewById<AppCompatCheckBox>(ViewIds.uiCartItemDeleteSelector).apply {
            // The listener is cleared before isChecked is set, so restoring the state of a
            // recycled row does not fire the select or deselect callbacks.
            setOnCheckedChangeListener(null)
            isChecked = item.selectedToDelete
            // Only changes made after binding reach this listener: checking calls
            // onSelectedForMultiDelete and unchecking calls onDeselectedForMultiDelete.
            setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    onSelectedForMultiDelete.invoke(cartId)
                } else {
                    onDeselectedForMultiDelete.invoke(cartId)
                }
            }
        }
    }
}
