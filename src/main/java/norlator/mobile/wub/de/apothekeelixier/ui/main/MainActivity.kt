/*
 * Hosts a drawer screen and turns a presenter's events into dialogs, navigation restoration and an
 * onboarding launch. On creation it gets MainPresenter from the injected factory and, only when
 * isInCorrectOrientation holds, observes pharmacyDetails to restore navigation from the current
 * intent and observes dialogs to pick a reaction per MagazineResult type. One Disposable field
 * holds a dismiss action for the alert dialog built most recently, and each builder disposes it
 * before replacing it, so at most one of those dialogs stays tracked. Activity and permission
 * results are pushed down through every fragment, nested ones included, and the companion builds
 * the launch intent.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.main

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.balysv.materialmenu.MaterialMenuDrawable
import norlator.mobile.app.de.apothekeelixier.App
import norlator.mobile.wub.de.apothekeelixier.commons.backstackIsEmpty
import norlator.mobile.wub.de.apothekeelixier.events2.MagazineResult
import norlator.mobile.wub.de.apothekeelixier.modules.onboarding.OnboardingActivity
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.ui.base.ToolbarBaseActivity
import norlator.mobile.wub.de.apothekeelixier.ui.cache.CacheInitializer
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.NoReservationDialog
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.NoSubscriptionDialog
import norlator.mobile.wub.de.apothekeelixier.ui.errordialog.AlertDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.disableTransition
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.slideInFromBottom
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.DrawerController
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.DrawerNavigator2
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.restoration.NavigationRestorer
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R

open class MainActivity : ToolbarBaseActivity(R.layout.activity_main) {

    /**
     * Dismiss action of the currently tracked alert dialog; it starts empty, so disposing it
     * before any dialog exists does nothing.
     */
    private var disposable: Disposable = Disposables.empty()

    private val drawerEnabled = true

    private lateinit var viewModel: MainPresenter

    @Inject
    lateinit var navigationRestorer: NavigationRestorer

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject lateinit var navigationHelper: DrawerNavigator2

    /**
     * Runs with the presenter as receiver, so pharmacyDetails and dialogs are the presenter's
     * members, observed with this activity as lifecycle owner; if isInCorrectOrientation is false,
     * nothing is observed at all.
     */
    private val viewModelInitializer: MainPresenter.() -> Unit = {
        if (isInCorrectOrientation) {
            // Each pharmacy emission restores navigation from whatever intent is current, which
            // onNewIntent keeps updated.
            pharmacyDetails.observe(this@MainActivity,
                    Observer {
                        restoreNavigation(intent, it)
                    })
            dialogs.observe(this@MainActivity,
                    Observer {
                        result ->
                        when (result) {
                            is MagazineResult.PharmacyMessage -> showErrorDialog(result.message)
                            is MagazineResult.PharmacyHasNoSubscription -> showNavigationFragment(result.phone)
                            is MagazineResult.NoReservationsAvailable -> showPharmacyFragment(result.phone, result.email)
                            is MagazineResult.RemindersUpdated ->
                                showUpdateDialog(result.deleted, result.updated)
                            MagazineResult.Loading -> showSecurityDialog()
                            MagazineResult.Empty -> showDataUsageDialog()
                            // Idle is queued while onboarding has not been shown yet.
                            MagazineResult.Idle -> openOnboarding()
                            // Failed (nothing left in the queue) dismisses whatever dialog this
                            // activity is still tracking.
                            MagazineResult.Failed -> disposable.dispose()
                        }
                    })
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The slide transition is applied on entry here and again in finish.
        slideInFromBottom()
        // viewModelFactory is lateinit, so it must be injected before this line or the access
        // throws; the provider keys the presenter to this activity.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[MainPresenter::class.java].apply(viewModelInitializer)
        CacheInitializer.getInstance(applicationContext).initialize(supportFragmentManager)
        // Title and drawer selection follow each screen that is shown or popped.
        supportFragmentManager.addOnBackStackChangedListener { updateNavigation() }
    }

    /**
     * The icon argument is ignored; the drawer always gets the burger icon.
     */
    override fun setupDrawer(activity: ToolbarBaseActivity,
                             contentLayout: ViewGroup,
                             pharmacyDetails: PharmacyDetails,
                             icon: MaterialMenuDrawable.IconState,
                             toolbarTitle: Bundle?) {
        super.setupDrawer(activity,
                contentLayout,
                pharmacyDetails,
                MaterialMenuDrawable.IconState.BURGER,
                toolbarTitle)
    }

    override fun onNavigationDrawerReady(navigationDrawer: DrawerController) {
        super.onNavigationDrawerReady(navigationDrawer)
        // The drawer's toolbar becomes the action bar, and invalidateOptionsMenu makes
        // onCreateOptionsMenu inflate against it.
        setSupportActionBar(navigationDrawer.toolbar)
        navigationDrawer.applyActionBarOptions(this)
        invalidateOptionsMenu()
    }

    /**
     * drawerEnabled is a constant true, so the toolbar is always enabled.
     */
    override val isToolbarEnabled: Boolean
        get() = drawerEnabled

    override fun finish() {
        super.finish()
        slideInFromBottom()
    }

    override fun defaultNavigation(): NavigationItem {
        return NavigationItem.HOMESCREEN
    }

    override fun onActivityResult(requestCode: Int,
                                  resultCode: Int,
                                  data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results stop here, so fragments only see other codes, and a null data reaches
        // them as an empty Intent.
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }
        supportFragmentManager.forEachFragment {
            it.onActivityResult(requestCode, resultCode, data ?: Intent())
        }
    }

    override fun onBackPressed() {
        // When the drawer reports it handled the press, nothing is popped.
        if (navigationDrawer.onBackPressed()) {
            return
        }
        super.onBackPressed()
        // Refreshes title and drawer after the pop in addition to the back stack listener.
        updateNavigation()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so later reads of intent, such as the pharmacy observer, see this one rather than
        // the launch intent.
        setIntent(intent)
        navigationDrawer.closeDrawerIfOpen()
        // With details already loaded the new intent is restored at once; with none yet, it falls
        // back to onScreenResumed, the same call onResume makes, and the observer restores once
        // details arrive.
        viewModel.pharmacyDetails.value?.apply {
            navigationRestorer.restore(intent, this)
        } ?: run { viewModel.onScreenResumed() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home button toggles the drawer, and the toggle result is returned as the handled
            // flag.
            android.R.id.home -> navigationDrawer.toggleDrawer()
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every fragment, nested included, gets the permission result, so a child that made the
        // request also receives it.
        supportFragmentManager.forEachFragment {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onScreenResumed()
    }

    override fun onStart() {
        super.onStart()
        // With an empty back stack there is no pushed screen to reflect, so the refresh is
        // skipped.
        if (!supportFragmentManager.backstackIsEmpty()) {
            updateNavigation()
        }
    }

    private fun restoreNavigation(intent: Intent, pharmacyDetails: PharmacyDetails) {
        // A tracked dialog is dismissed first so it does not remain over the restored screen.
        disposable.dispose()
        navigationRestorer.restore(intent, pharmacyDetails)
    }

    // Applies the function to every fragment, including nested child fragments
    private fun FragmentManager.forEachFragment(function: (Fragment) -> Unit) {
        // Depth first: a parent gets the call before its own children, and null entries are
        // skipped.
        for (it in fragments.filterNotNull()) {
            function(it)
            it.childFragmentManager.forEachFragment(function)
        }
    }

    private fun showUpdateDialog(deleted: Int, updated: Int) {
        disposable.dispose()
        // The format arguments are updated then deleted; e.g. updated 3 and deleted 1 put 3 in the
        // first placeholder and 1 in the second.
        val dialog = styledAlertDialogBuilder()
                .setTitle(R.string.reminders_update_title)
                .setMessage(getString(R.string.reminders_update_text,
                        updated, deleted))
                .setOnCancelListener(DialogInterface.OnCancelListener {
                    // Cancelling and pressing OK both report onPreorderSkipped, so the presenter
                    // hears the same thing either way.
                    viewModel.onPreorderSkipped()
                })
                .setPositiveButton(R.string.ok,
                        DialogInterface.OnClickListener { dialog, which ->
                            viewModel.onPreorderSkipped()
                            dialog.dismiss()
                        })
                .create()
        themer.setDialogButtonColorListeners(dialog)
        dialog.show()
        // Stored so a later dialog, a restore or a Failed result can dismiss this one.
        disposable = Disposables.fromAction { dialog.dismiss() }
    }

    private fun showNavigationFragment(phone: String) {
        // The presenter is told onDialogAccepted right after showing, without waiting for the
        // user.
        NoSubscriptionDialog.show(supportFragmentManager, phone)
        viewModel.onDialogAccepted()
    }

    private fun showPharmacyFragment(phone: String, email: String) {
        // Likewise onDialogDismissed is reported immediately after showing.
        NoReservationDialog.show(supportFragmentManager, phone, email)
        viewModel.onDialogDismissed()
    }

    private fun showErrorDialog(message: String) {
        // The error dialog appears only with an empty back stack; otherwise the message is dropped
        // and onDialogClosed is never called.
        supportFragmentManager.takeIf { it.backstackIsEmpty() }
                ?.run {
                    // Both callbacks report onDialogClosed; only the first dismisses explicitly.
                    // This dialog is not tracked by disposable.
                    AlertDialogFragment.show(
                            this,
                            message,
                            { dialog: DialogInterface ->
                                viewModel.onDialogClosed()
                                dialog.dismiss()
                            },
                            { _: DialogInterface ->
                                viewModel.onDialogClosed()
                            }
                    )
                }
    }

    private fun showSecurityDialog() {
        disposable.dispose()
        // Not cancelable, so the user has to pick yes or no, and both report onSecurityDismissed.
        val dialog = styledAlertDialogBuilder()
                .setCancelable(false)
                .setMessage(R.string.security_setup_prompt)
                .setPositiveButton(R.string.button_yes,
                        DialogInterface.OnClickListener { _, _ ->
                            viewModel.onSecurityDismissed()
                            // Yes opens the PIN settings after telling the presenter.
                            navigationHelper.navigateToSettingsPin()
                        })
                .setNegativeButton(R.string.button_no,
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                            viewModel.onSecurityDismissed()
                        })
                .create()
        themer.setDialogButtonColorListeners(dialog)
        dialog.show()
        disposable = Disposables.fromAction { dialog.dismiss() }
    }

    private fun showDataUsageDialog() {
        disposable.dispose()
        // Also not cancelable; yes hands this activity to the presenter via attachActivity, no
        // dismisses and calls onRestart.
        val dialog = styledAlertDialogBuilder()
                .setCancelable(false)
                .setTitle(R.string.data_usage_title)
                .setMessage(R.string.data_usage_message)
                .setPositiveButton(R.string.button_yes,
                        DialogInterface.OnClickListener { _, _ ->
                            viewModel.attachActivity(this@MainActivity)
                        })
                .setNegativeButton(R.string.button_no,
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                            viewModel.onRestart()
                        })
                .create()
        themer.setDialogButtonColorListeners(dialog)
        dialog.show()
        disposable = Disposables.fromAction { dialog.dismiss() }
    }

    private fun openOnboarding() {
        // The transition is disabled right after starting onboarding so no animation plays.
        OnboardingActivity.start(this@MainActivity)
        disableTransition()
    }

    companion object {

        /**
         * Defaults: no notification id, and the back stack is cleared.
         */
        @JvmStatic
        fun start(context: Context,
                  id: String? = null,
                  clearBackStack: Boolean = true) {
            context.startActivity(createIntent(context, id, clearBackStack))
        }

        @JvmStatic
        fun createIntent(context: Context,
                         notificationId: String?,
                         clearBackStack: Boolean): Intent {
            // Tablets are routed to the landscape MainActivityL instead of this class.
            val activityClass = if (App.SCREEN_SIZE_MANAGER.isTablet) {
                MainActivityL::class.java
            } else {
                MainActivity::class.java
            }
            // The id goes under NAVIGATION_INTENT_EXTRA even when null; NEW_TASK lets a
            // non-activity context start it, and CLEAR_TOP finishes activities above an existing
            // instance in its task.
            return Intent(context, activityClass)
                    .putExtra("NAVIGATION_INTENT_EXTRA", notificationId)
                    .also {
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        if (clearBackStack) {
                            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        }
                    }
        }
    }
}
