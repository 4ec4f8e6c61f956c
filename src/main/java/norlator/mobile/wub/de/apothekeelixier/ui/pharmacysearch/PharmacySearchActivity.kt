/*
 * Runs the pharmacy search screen. The companion start picks the tablet or phone class. onCreate
 * sets the transition, locks orientation, installs the toolbar and a back stack listener, runs
 * onboarding, then shows the root search fragment. Back and Up share one path: fragments are
 * popped first, and the activity only handles back itself when popbackOrOnBackPressed returns
 * false. Permission results are passed on to every fragment.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacysearch

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import dagger.android.support.DaggerAppCompatActivity
import norlator.mobile.app.de.apothekeelixier.App
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.forEachFragment
import norlator.mobile.wub.de.apothekeelixier.commons.popbackOrOnBackPressed
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.onboarding.OnboardingManager
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.ChangePharmacyRootFragment
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.ReplaceFragmentDisplay
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.slideInFromBottom
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.slideInFromRight
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R

open class PharmacySearchActivity : DaggerAppCompatActivity() {

    companion object {
        /**
         * The two launched classes differ only in name; the choice comes from
         * App.SCREEN_SIZE_MANAGER, not from the injected deviceType used elsewhere.
         */
        fun start(context: Activity) {
            val intent =
                if (App.SCREEN_SIZE_MANAGER.isTablet) Intent(context, PharmacySearchActivityL::class.java)
                else Intent(context, PharmacySearchActivity::class.java)
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var onboardingManager: OnboardingManager
    @Inject
    lateinit var deviceType: DeviceType

    /**
     * Called on create and again after the activity's own back handling, so entry and exit use the
     * same animation: slideInFromBottom on tablets, slideInFromRight(true) otherwise.
     */
    private fun configureDisplayMode() {
        when {
            deviceType.isTablet -> slideInFromBottom()
            else -> slideInFromRight(true)
        }
    }

    /**
     * Orientation is fixed per device type: landscape on tablets, portrait otherwise.
     */
    private fun getOrientationForDevice() =
        when {
            deviceType.isTablet -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

    private fun hasBackStackEntries() = supportFragmentManager.backStackEntryCount > 0

    private fun showPharmacySearchFragment() {
        val fragment = ChangePharmacyRootFragment.newInstance()
        // The root fragment is not put on the back stack, so backStackEntryCount stays 0 while
        // only it is shown. That keeps the Up arrow hidden and lets back fall through to the
        // activity.
        ReplaceFragmentDisplay(supportFragmentManager, fragment, R.id.pharmacySearchContainer, addToBackstack = false)
            .show()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Sends Up through the same back handling as the hardware button, so both pop fragments
        // before leaving.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // configureDisplayMode runs after super.onBackPressed, so the transition follows the
        // activity's own back handling.
        if (!supportFragmentManager.popbackOrOnBackPressed()) {
            super.onBackPressed()
            configureDisplayMode()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transition is configured before the content view is set.
        configureDisplayMode()
        requestedOrientation = getOrientationForDevice()
        setContentView(R.layout.activity_pharmacy_search)
        // View.findViewById also matches the view itself, so the inner lookup returns the outer
        // view when that view is the Toolbar.
        findViewById<View>(ViewIds.toolbar)
            .findViewById<Toolbar>(ViewIds.toolbar).apply {
                setSupportActionBar(this)
            }

        // Runs on every back stack change. Example: pushing one fragment makes the count 1, which
        // shows the Up arrow. Popping it brings the count to 0, which hides the arrow and resets
        // the title to pharmacy_search_title.
        supportFragmentManager.addOnBackStackChangedListener {
            supportActionBar?.setDisplayHomeAsUpEnabled(hasBackStackEntries())
            if (!hasBackStackEntries()) title = getString(R.string.pharmacy_search_title)
        }
        // Runs on every onCreate, including recreation, and so does the fragment replacement
        // below.
        onboardingManager.showIfNeeded(this)
        showPharmacySearchFragment()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.pharmacy_search_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the help item is handled here; every other id goes to super.
        return when (item.itemId) {
            R.id.search_help_menu -> {
                startActivity(Intent(this, PharmacySearchHelpActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // After super, each fragment from forEachFragment receives the same request code and
        // result arrays.
        supportFragmentManager.forEachFragment { fragment ->
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
