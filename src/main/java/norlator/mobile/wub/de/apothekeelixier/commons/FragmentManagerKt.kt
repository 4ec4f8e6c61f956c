/*
 * Extension functions on FragmentManager that search fragments, inspect and pop the back stack,
 * and route back presses. currentFragment prefers the fragment whose tag names the top back-stack
 * entry and falls back to the last visible fragment. popbackOrOnBackPressed searches the whole
 * fragment tree for FragmentOnBackPressed handlers before popping.
 */
package norlator.mobile.wub.de.apothekeelixier.commons

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FragmentOnBackPressed
import kotlin.reflect.KClass

/**
 * The search is depth-first: each fragment is tested, then its child manager is searched, so
 * nested matches follow their parent in the list.
 */
fun FragmentManager.fragmentsMatching(predicate: (Fragment) -> Boolean): List<Fragment> {
    val matches = mutableListOf<Fragment>()
    fragments.forEach { fragment ->
        if (predicate(fragment)) matches += fragment
        matches += fragment.childFragmentManager.fragmentsMatching(predicate)
    }
    return matches
}

/**
 * Popping inclusively to the first entry's id empties the whole back stack; with no entries
 * nothing happens.
 */
fun FragmentManager.clearBackstack() {
    if (backStackEntryCount > 0) {
        val entry: FragmentManager.BackStackEntry = getBackStackEntryAt(0)
        popBackStack(entry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}

fun FragmentManager.popBackStackInclusive(backstackId: Int) {
    popBackStack(backstackId, FragmentManager.POP_BACK_STACK_INCLUSIVE)
}

/**
 * Throws NoSuchElementException when no fragment matches.
 */
fun <T : Fragment> FragmentManager.firstOf(klazz: KClass<T>): T = fragments.first {
    klazz.isInstance(it)
} as T

fun FragmentManager.backstackIsNotEmpty() = !backstackIsEmpty()
fun FragmentManager.backstackIsEmpty() = backStackEntryCount == 0

fun FragmentManager.hasOnStack(klazz: KClass<out Fragment>): Boolean = fragments.any {
    klazz.isInstance(it)
}

fun FragmentManager.currentFragment(): Fragment? = topBackstackFragment()
    ?: fragments.findLast { it.isVisible || it.userVisibleHint }

fun FragmentManager.currentFragmentIs(clas: KClass<*>): Boolean = clas.isInstance(
    currentFragment()
)

/**
 * With three entries the index is 2; an empty stack clamps to 0, so callers check emptiness first,
 * as topBackstackFragment does.
 */
fun FragmentManager.topBackStackEntry(): FragmentManager.BackStackEntry {
    val index = maxOf(0, backStackEntryCount - 1)
    return getBackStackEntryAt(index)
}

fun FragmentManager.topBackstackFragment(): Fragment? = if (backstackIsNotEmpty()) {
    val tag = topBackStackEntry().name
    findFragmentByTag(tag)
} else null

/**
 * Returns true once a handler consumes the press, because any stops at the first true. Otherwise
 * it pops immediately and returns whether anything was popped.
 */
fun FragmentManager.popbackOrOnBackPressed(): Boolean {
    val backHandlingFragments = fragmentsMatching(IsBackPressHandlerPredicate::isBackPressHandler)
    return if (backHandlingFragments.any { (it as FragmentOnBackPressed).onBackPressed() }) {
        return true
    } else {
        popBackStackImmediate()
    }
}
