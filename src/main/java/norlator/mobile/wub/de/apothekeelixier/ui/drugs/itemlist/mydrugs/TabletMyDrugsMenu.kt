/*
 * Tablet variant of the my-drugs menu, with the same share visibility rule as the phone one.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs

import android.view.Menu
import mobile.wub.de.StBartholomaeusApotheke.R

class TabletMyDrugsMenu : MyDrugsMenu {

    /**
     * Without favourites there is nothing to share.
     */
    override fun onPrepareMenu(menu: Menu, favouriteEnabled: Boolean) {
        // Null-safe, so an absent entry is ignored.
        menu.findItem(R.id.share_plain_text)?.isVisible = favouriteEnabled
        menu.findItem(R.id.share_pdf)?.isVisible = favouriteEnabled
    }
}
