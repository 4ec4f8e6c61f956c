package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder

import android.view.Menu
import android.view.MenuInflater

/**
 * The options menu of a preorder screen: inflated once, then prepared each time it is shown.
 */
interface PreorderMenu {

    fun inflate(menu: Menu, inflater: MenuInflater)

    fun onPrepareMenu(menu: Menu)
}
