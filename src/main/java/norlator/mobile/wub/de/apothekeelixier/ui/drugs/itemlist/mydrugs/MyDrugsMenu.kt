package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs

import android.view.Menu

/**
 * Prepares the my-drugs options menu; [favouriteEnabled] is false while there are no favourites.
 */
interface MyDrugsMenu {

    fun onPrepareMenu(menu: Menu, favouriteEnabled: Boolean)
}
