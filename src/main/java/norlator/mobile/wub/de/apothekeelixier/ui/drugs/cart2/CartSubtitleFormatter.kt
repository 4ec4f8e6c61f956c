/*
 * Builds the subtitle of a CartOnList row from the holder's context and its factory's date format:
 * open carts get the date inserted into cart_list_subtitle_open_cart_format, other carts show the
 * bare date.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2

import mobile.wub.de.StBartholomaeusApotheke.R

class CartSubtitleFormatter(
    private val holder: SingleCartViewHolder
) : (CartListItem.CartOnList) -> CharSequence {
    override fun invoke(dataItem: CartListItem.CartOnList): CharSequence = with(holder) {
        if (dataItem.cart.isOpen == true) {
            context.getString(
                R.string.cart_list_subtitle_open_cart_format,
                formatCartDate(dataItem, factory.dateReservationFormat))
        } else {
            formatCartDate(dataItem, factory.dateReservationFormat)
        }
    }
}
