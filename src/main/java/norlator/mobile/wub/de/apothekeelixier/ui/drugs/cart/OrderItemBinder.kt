/*
 * Binds one cart order row to the views of the item layout: title, subtitle, photo, amount picker,
 * remove button, substitute switch and amount hint. Editability comes from itemCanBeModified for
 * the order id, and only editable rows get listeners that call onRemoveOrder, onAmountChanged and
 * autIdemStateChanged. View holders are reused across rows, so listeners are detached or replaced
 * before stored values are written. This keeps a programmatic update from reporting a change for
 * this row or for the order the view showed before.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import com.squareup.picasso.Picasso
import com.travijuu.numberpicker.library.Enums.ActionEnum
import com.travijuu.numberpicker.library.Interface.ValueChangedListener
import com.travijuu.numberpicker.library.NumberPicker
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Photo
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order
import norlator.mobile.wub.de.apothekeelixier.ui.ThemeColorizer
import norlator.mobile.wub.de.apothekeelixier.ui.commons.isVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemSubtitleFormatter
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemTitleProvider
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import kotlinx.android.synthetic.main.li_cart_contents_item.view.*
import java.io.File

class OrderItemBinder(private val themer: ThemeColorizer,
                      private val titleExtractor: ItemTitleProvider,
                      private val subtitleExtractor: ItemSubtitleFormatter,
                      private val onRemoveOrder: (Long) -> Unit,
                      private val onAmountChanged: (Long, Int) -> Unit,
                      private val itemCanBeModified: (Long) -> Boolean,
                      private val autIdemStateChanged: (Long, Boolean) -> Unit
) : (ItemViewHolder<CartRow.Item>, CartRow.Item) -> Unit {
    override fun invoke(holder: ItemViewHolder<CartRow.Item>, dataItem: CartRow.Item) =
            with(holder.itemView) {
                // Throws if the order has no id, so every later use of the id in this bind can
                // rely on it.
                val orderId = dataItem.item.id!!
                val canBeModified = itemCanBeModified(orderId)
                uiOrderAmountPicker.isEnabled = canBeModified
                uiOrderRemoveItem.setVisibleOrGone(canBeModified)
                uiSubstituteSwitch.isEnabled = canBeModified
                if (canBeModified) {
                    bindAmountPicker(
                            uiOrderAmountPicker,
                            dataItem
                    )
                    uiOrderRemoveItem.setOnClickListener { onRemoveOrder(dataItem.item.id ?: -1) }
                    bindSubstituteSwitch(
                            uiSubstituteSwitch,
                            dataItem
                    )
                } else {
                    // Read-only rows keep the picker disabled and also turn off both step actions.
                    uiOrderAmountPicker.setActionEnabled(ActionEnum.INCREMENT, false)
                    uiOrderAmountPicker.setActionEnabled(ActionEnum.DECREMENT, false)
                }
                uiOrderItemTitle.text = titleExtractor.getItemTitle(
                        dataItem.item.orderItem ?: Item.NULL_ITEM
                )
                uiOrderItemSubTitle.text = subtitleExtractor.formatSubtitle(
                        dataItem.item.orderItem ?: Item.NULL_ITEM
                )
                bindImage(dataItem.item, uiOrderImage)
                // The hint depends only on the blocked state, not on whether the row can be
                // modified.
                uiOrderAmountHint.setVisibleOrGone(dataItem.isBlockedDrug())
            }

    private fun bindSubstituteSwitch(substituteSwitch: SwitchCompat, cartRow: CartRow.Item) {
        val orderItem = cartRow.item.orderItem
        // Shown only for drug items whose selling state counts as blocked.
        substituteSwitch.setVisibleOrGone(orderItem?.itemType == Item.ItemType.DRUG && cartRow.isBlockedDrug())
        if (substituteSwitch.isVisibleOrGone()) {
            themer.tintSwitches(substituteSwitch)
            // The listener is removed before isChecked is set so restoring the saved value does
            // not call autIdemStateChanged; a null allowSubstitute shows as unchecked.
            substituteSwitch.setOnCheckedChangeListener(null)
            substituteSwitch.isChecked = cartRow.item.allowSubstitute ?: false
            substituteSwitch.setOnCheckedChangeListener { _, checked ->
                autIdemStateChanged(cartRow.item.id!!, checked)
            }
        }
    }

    private fun applyAmount(amountPicker: NumberPicker, amount: Int) {
        // The max is only ever raised here: with max 10 and amount 12, max becomes 12 before the
        // value is set. A reused picker keeps any larger max from an earlier row.
        if (amount > amountPicker.max) amountPicker.max = amount
        amountPicker.value = amount
    }

    private fun bindAmountPicker(amountPicker: NumberPicker, cartRow: CartRow.Item) {
        // The picker is shown for rows with an offer, or for drug and free-text items.
        amountPicker.uiOrderAmountPicker.setVisibleOrGone(cartRow.item.offer != null ||
                cartRow.isDrugItem() ||
                cartRow.isFreeTextItem())

        if (amountPicker.isVisibleOrGone()) {
            // Replaces the previous row's listener so writing the stored amount does not call
            // onAmountChanged.
            amountPicker.setValueChangedListener(noOpListener)
            applyAmount(amountPicker, cartRow.item.amount)
            updateActionButtons(amountPicker, amountPicker.value)
            // A user change first refreshes the step actions, then reports the new amount with
            // this row's order id.
            amountPicker.setValueChangedListener { amount, _ ->
                updateActionButtons(amountPicker, amount)
                onAmountChanged(cartRow.item.id!!, amount)
            }
        }
    }

    /**
     * The view is shown only when the photo path is non-blank, and only then is the image loaded
     * into it.
     */
    private fun bindImage(order: Order, amountPicker: ImageView) {
        amountPicker.setVisibleOrGone(hasPhoto(order))
        if (amountPicker.isVisibleOrGone()) {
            order.orderItem?.photo?.let { loadPhoto(it, amountPicker) }
        }
    }

    private fun loadPhoto(photo: Photo, view: ImageView) {
        // Picasso loads the local file into the view; the view is already visible at that point.
        Picasso.with(view.context)
                .load(File(photo.fullPath))
                .into(view)
    }

    /**
     * A missing item, photo or path counts as no photo, and so does a blank path.
     */
    private fun hasPhoto(order: Order) = order.orderItem?.photo?.fullPath.orEmpty().isNotBlank()

    private fun CartRow.Item.isDrugItem() = item.orderItem?.itemType == Item.ItemType.DRUG

    private fun CartRow.Item.isFreeTextItem() = item.orderItem?.itemType == Item.ItemType.FREETEXT

    /**
     * With min 1 and max 10, amount 10 disables increment and keeps decrement, and amount 1
     * disables decrement.
     */
    private fun updateActionButtons(amountPicker: NumberPicker, amount: Int) {
        amountPicker.setActionEnabled(ActionEnum.INCREMENT, amount != amountPicker.max)
        amountPicker.setActionEnabled(ActionEnum.DECREMENT, amount > amountPicker.min)
    }


    /**
     * Any null along the chain gives false; only selling state id 3 counts as blocked.
     */
    private fun CartRow.Item.isBlockedDrug(): Boolean =
            item.orderItem?.drug?.details?.sellingState?.id == 3

    companion object {
        /**
         * A shared listener that ignores every change; it is installed while stored values are
         * written.
         */
        private val noOpListener = object : ValueChangedListener {
            override fun valueChanged(value: Int, action: ActionEnum) {}
        }
    }
}
