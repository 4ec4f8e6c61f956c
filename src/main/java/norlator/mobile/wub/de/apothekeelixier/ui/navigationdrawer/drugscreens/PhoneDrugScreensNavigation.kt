/*
 * Phone strategy for the drug screens. Each method builds a new fragment and hands it, with the
 * activity's support fragment manager, to ReplaceFragmentDisplay, which shows it using the shared
 * fragmentContainer value. All five methods follow this pattern, so a new screen needs only a new
 * fragment class here.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.navigationdrawer.drugscreens

import androidx.appcompat.app.AppCompatActivity
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.InteractionCheckFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.leaflet.LeafletFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs.MyDrugsListFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.RemindersFragment
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FragmentTags
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.ReplaceFragmentDisplay

class PhoneDrugScreensNavigation(
    private val activity: AppCompatActivity

) : DeviceSpecificDrugScreensNavigation {
    /**
     * The same FragmentTags.INSTANCE value is passed to every show call in this class.
     */
    private val fragmentContainer = FragmentTags.INSTANCE

    override fun showInteractions() {
        ReplaceFragmentDisplay(activity.supportFragmentManager, InteractionCheckFragment())
            .show(fragmentContainer)
    }

    override fun showLeaflet() {
        ReplaceFragmentDisplay(activity.supportFragmentManager, LeafletFragment())
            .show(fragmentContainer)
    }

    /**
     * DrugScreenNavigator routes PLANNER, PLANNER_PLUS and MY_MEDICINES here, so all three open
     * this same list fragment on phones.
     */
    override fun showMyDrugs() {
        ReplaceFragmentDisplay(activity.supportFragmentManager, MyDrugsListFragment())
            .show(fragmentContainer)
    }

    /**
     * Creates a fresh PreorderFragment on every call rather than reusing an earlier instance.
     */
    override fun showPreorder() {
        ReplaceFragmentDisplay(activity.supportFragmentManager, PreorderFragment())
            .show(fragmentContainer)
    }

    override fun showReminders() {
        ReplaceFragmentDisplay(activity.supportFragmentManager, RemindersFragment())
            .show(fragmentContainer)
    }

}
