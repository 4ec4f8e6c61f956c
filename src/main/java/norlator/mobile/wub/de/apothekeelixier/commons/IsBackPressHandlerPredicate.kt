/*
 * Holds the predicate that marks fragments implementing FragmentOnBackPressed, passed as a method
 * reference in fragment searches.
 */
package norlator.mobile.wub.de.apothekeelixier.commons

import androidx.fragment.app.Fragment
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FragmentOnBackPressed

internal object IsBackPressHandlerPredicate {
    fun isBackPressHandler(it: Fragment): Boolean = it is FragmentOnBackPressed
}
