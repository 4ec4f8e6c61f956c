/*
 * Replaces whatever fills a container with one fragment in one transaction. An optional hook first
 * changes the fresh transaction, then the animations and the replace are applied, and the result
 * of commit is returned.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import mobile.wub.de.StBartholomaeusApotheke.R

class ReplaceFragmentDisplay(
    private val fragmentManager: FragmentManager,
    private val fragment: Fragment,
    private val containerId: Int = R.id.mainViewFragmentsContainer,
    private val tag: String = fragment.javaClass.name,
    private val addToBackstack: Boolean = true
) : DisplayableFragment {

    // Applied to the fresh transaction before animations and the replace are set
    private var beforeTransaction: (FragmentTransaction) -> FragmentTransaction = { it }

    /**
     * Overwrites any earlier hook instead of chaining it, and returns this so the call can precede
     * show.
     */
    fun setBeforeTransaction(before: (FragmentTransaction) -> FragmentTransaction): ReplaceFragmentDisplay {
        beforeTransaction = before
        return this
    }

    /**
     * The hook runs first, so its own setCustomAnimations call is overridden by the animations
     * passed here; commit gives the back stack id, or a negative number when addToBackstack is
     * false.
     */
    override fun show(animations: CalendarAnimations): Int =
        fragmentManager.beginTransaction()
            .let(beforeTransaction)
            .setCustomAnimations(animations.enter, animations.exit, animations.popEnter, animations.popExit)
            .replace(containerId, fragment, tag)
            .also {
                if (addToBackstack) it.addToBackStack(tag)
            }
            .commit()

}
