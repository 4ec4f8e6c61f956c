/*
 * Supplies one page fragment for each entry of a tab list that DrugsFragment replaces whenever the
 * pharmacy data changes. The page count, the titles and the fragments are all read from that same
 * list. Every replacement of the list makes the pager rebuild all of its pages.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DrugsFragment.DrugsTab
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.leaflet.LeafletFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs.MyDrugsListFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.InteractionCheckFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.RemindersFragment

class DrugsPagerAdapter(private val context: Context, fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * Empty until setTabs is first called, so the pager shows no pages before then.
     */
    private var tabs: List<DrugsTab> = emptyList()

    override fun getCount(): Int = tabs.size

    fun indexOfTab(tab: DrugsTab): Int {
        return tabs.indexOf(tab)
    }

    override fun getItem(position: Int): Fragment {
        // A new fragment is built on each call, and a position past the end of the list throws.
        return when (tabs[position]) {
            DrugsTab.PLANNER -> MyDrugsListFragment()
            DrugsTab.REMINDERS -> RemindersFragment()
            DrugsTab.PREORDER -> PreorderFragment()
            DrugsTab.LEAFLET -> LeafletFragment()
            DrugsTab.INTERACTIONS -> InteractionCheckFragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        val tab = tabs[position]

        return context.getString(tab.titleRes)
    }

    fun setTabs(value: List<DrugsTab>) {
        // Lists holding the same tabs in the same order compare equal, so a repeated pharmacy
        // result does not rebuild the pages.
        if (value == tabs) return
        tabs = value
        notifyDataSetChanged()
    }

    /**
     * Reporting every page as gone makes notifyDataSetChanged recreate all the pages, so a changed
     * tab order never leaves a page at a stale position.
     */
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE
}
