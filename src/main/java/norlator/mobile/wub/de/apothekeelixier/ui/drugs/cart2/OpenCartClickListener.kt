/*
 * Click listener that passes its fixed cartId to the owning holder's factory onCartClick callback.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2

import android.view.View

class OpenCartClickListener(
    private val cartId: Long,
    private val holder: SingleCartViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) = with(holder.factory) { onCartClick(cartId) }
}
