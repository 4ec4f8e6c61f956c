/*
 * Decides whether the activity's existing fragments should be kept instead of starting fresh
 * navigation. This is true only when the back stack check passes and there is at least one
 * fragment that blocks restoration.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.restoration

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import norlator.mobile.wub.de.apothekeelixier.commons.backstackIsNotEmpty
import norlator.mobile.wub.de.apothekeelixier.ui.cache.fragment.CachedFragment
import norlator.mobile.wub.de.apothekeelixier.ui.homescreen.HomeScreenFragment
import javax.inject.Inject

class BackStackChecker @Inject constructor(private val appCompatActivity: AppCompatActivity) {

    private fun hasBlockingFragment(manager: FragmentManager): Boolean {
        return manager.fragments
            .any { !(it is HomeScreenFragment && it is CachedFragment) }
    }

    fun hasRestorableFragments(): Boolean {
        return appCompatActivity.supportFragmentManager.backstackIsNotEmpty()
            && hasBlockingFragment(appCompatActivity.supportFragmentManager)
    }

    fun clearState() {
    }
}
