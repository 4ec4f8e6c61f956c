/*
 * Hosts the drug details screen. A fragment starts it with an item and two flags stored as intent
 * extras. onCreate reads those extras through delegates and has a DrugFragmentNavigator show the
 * item details in the drug_details container.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details

import android.content.Intent
import android.os.Bundle
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.DrugFragmentNavigator
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FragmentAnimation
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.slideInFromRight
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.extra
import ui.extras.putExtras

class DrugDetailsActivity : BaseActivity(R.layout.activity_drug_details) {

    companion object Launcher {
        /**
         * The defaults show the note only when the caller asks for it and allow free-text editing.
         */
        fun start(fragment: BaseFragment,
                  item: Item,
                  forceShowNote: Boolean = false,
                  drugAllowFreetextEdit: Boolean = true) {
            Intent(fragment.requireActivity(), DrugDetailsActivity::class.java).let {
                it.putExtras("KEY_ITEM" to item,
                        "KEY_FORCE_SHOW_NOTE" to forceShowNote,
                        "KEY_DRUG_FREE_TEXT_EDIT" to drugAllowFreetextEdit
                )
                // Because the activity is started from the fragment, its result is delivered to
                // that fragment's onActivityResult with request code 111.
                fragment.startActivityForResult(it, 111)
            }}
    }

    /**
     * The key strings must match exactly those written in start, or the delegates cannot find the
     * values.
     */
    private val item   : Item   by extra("KEY_ITEM")
    private val forceShowNote: Boolean by extra("KEY_FORCE_SHOW_NOTE")
    private val drugAllowFreetextEdit: Boolean by extra("KEY_DRUG_FREE_TEXT_EDIT")

    override fun onBackPressed() {
        super.onBackPressed()
        slideInFromRight(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same slideInFromRight(true) call is also made when back is pressed, so entering and
        // leaving the screen use matching transitions.
        slideInFromRight(true)
        DrugFragmentNavigator(supportFragmentManager, R.id.drug_details, FragmentAnimation.INSTANCE).showItemDetails(item, forceShowNote, drugAllowFreetextEdit)
    }
}
