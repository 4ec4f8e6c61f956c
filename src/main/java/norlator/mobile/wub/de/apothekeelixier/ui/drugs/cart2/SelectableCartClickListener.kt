/*
 * Click listener for multi-delete rows; passes its cartId to the factory's onCartClick callback.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2

import android.view.View

class SelectableCartClickListener(
    private val cartId: Long,
    private val holder: SelectableCartViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) = with(holder.factory) { onCartClick(cartId) }

}
