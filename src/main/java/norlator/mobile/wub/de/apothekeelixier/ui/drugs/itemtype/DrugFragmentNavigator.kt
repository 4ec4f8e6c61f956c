/*
 * Chooses the details fragment that fits an item and puts it into one container through
 * ReplaceFragmentDisplay. Every call uses the same animations and sets addToBackstack to false.
 * showNewDrugDetails opens an empty drug form, while showItemDetails chooses the fragment by item
 * type.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype

import androidx.fragment.app.FragmentManager
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details.DrugDetailsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details.NoteDetailsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details.PhotoDetailsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.CalendarAnimations
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.ReplaceFragmentDisplay

class DrugFragmentNavigator(
    private val fragmentManager: FragmentManager,
    private val containerId: Int,
    private val animations: CalendarAnimations
) {

    fun showNewDrugDetails() {
        ReplaceFragmentDisplay(
            fragmentManager,
            DrugDetailsFragment.newInstance(),
            containerId,
            addToBackstack = false
        ).show(animations)
    }

    fun showItemDetails(item: Item, forceNote: Boolean = false, reservationEnabled: Boolean = true) {
        // With forceNote set, every item opens as a note whatever its type, and itemType is never
        // read.
        val fragment = if (!forceNote) {
            // A null itemType throws a NullPointerException here. DRUG also passes
            // reservationEnabled, which defaults to true.
            when (item.itemType!!) {
                Item.ItemType.DRUG -> DrugDetailsFragment.newInstance(
                    item,
                    reservationEnabled
                )
                Item.ItemType.PHOTO -> PhotoDetailsFragment.create(
                    item
                )
                Item.ItemType.FREETEXT -> NoteDetailsFragment(
                    item
                )
            }
        } else NoteDetailsFragment(item)

        ReplaceFragmentDisplay(fragmentManager, fragment, containerId, addToBackstack = false).show(animations)
    }
}
