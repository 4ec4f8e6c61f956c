/*
 * Adds a fragment to a container in one transaction with all four custom animations, optionally
 * puts it on the back stack under its tag, and returns the commit result.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import mobile.wub.de.StBartholomaeusApotheke.R

class AddFragmentDisplay(
    private val fragmentManager: FragmentManager,
    private val fragment: Fragment,
    private val containerId: Int = R.id.mainViewFragmentsContainer,
    private val tag: String = fragment.javaClass.simpleName,
    private val addToBackstack: Boolean = true
) : DisplayableFragment {

    /**
     * commit returns the back stack entry id when addToBackStack was called, and a negative number
     * otherwise.
     */
    override fun show(animations: CalendarAnimations): Int =
        fragmentManager.beginTransaction()
            .setCustomAnimations(animations.enter, animations.exit, animations.popEnter, animations.popExit)
            .add(containerId, fragment, tag)
            .also {
                if (addToBackstack) it.addToBackStack(tag)
            }
            .commit()

}
