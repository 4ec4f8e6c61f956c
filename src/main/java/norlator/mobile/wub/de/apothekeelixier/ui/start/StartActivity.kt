/*
 * Startup screen that routes the user by the screen states a SplashViewModel emits. onCreate
 * creates the view model, observes its events and asks it to load. Each state either shows a
 * dialog (splash, migration, download error or no pharmacy) or starts the next activity and
 * finishes this one. Tracked dialogs are closed through Disposables: showing one disposes the
 * previous one of its slot, and onStop disposes them all. The migration fragment reports back
 * through the listener methods, and a failure opens a problem dialog whose retry shows the
 * migration fragment again.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import norlator.mobile.wub.de.apothekeelixier.dagger.activity.ViewModelFactory
import norlator.mobile.wub.de.apothekeelixier.splash.ScreenState
import norlator.mobile.wub.de.apothekeelixier.modules.onboarding.OnboardingActivity
import norlator.mobile.wub.de.apothekeelixier.modules.onboarding.OnboardingManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.SplashScreen
import norlator.mobile.wub.de.apothekeelixier.ui.base.ToolbarBaseActivity
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.NoPharmacyDialog
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.disableTransition
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacysearch.PharmacySearchActivity
import norlator.mobile.wub.de.apothekeelixier.ui.start.launch.SplashViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class StartActivity : ToolbarBaseActivity(R.layout.activity_start), AvoMigrationFragment.AvoMigrationFragmentListener {

    lateinit var viewModel: SplashViewModel
    @Inject lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var onboardingManager: OnboardingManager
    @Inject lateinit var avoMigrationProblemScreen: AvoMigrationProblemScreen
    @Inject lateinit var pharmacyDownloadErrorScreen: ReselectPharmacyDialog
    private var ignoreDisposable: Disposable = Disposables.empty()
    private var avoMigrationDisposable: Disposable = Disposables.empty()
    /**
     * Shared by the pharmacy download error dialog and the migration problem dialog, so showing
     * either one closes the other.
     */
    private var downloadErrorDisposable: Disposable = Disposables.empty()
    private var splashDisposable: Disposable = Disposables.empty()

    override fun setContentLayout(@LayoutRes layoutRes: Int) {
        // In the wrong orientation no layout is set, and onCreate also skips the view model, so no
        // screen state is observed.
        if (!isInCorrectOrientation) return
        super.setContentLayout(layoutRes)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isInCorrectOrientation) return
        createViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Pairs with the acquire calls made just before leaving for another screen.
        releaseIdlingResource()
    }

    override fun onAvoMigrationError(@StringRes message: Int) {
        // Closes the migration fragment through dismissAllowingStateLoss before the problem dialog
        // replaces it.
        avoMigrationDisposable.dispose()
        applyTitleStyle(message)
    }

    override fun onStop() {
        ignoreDisposable.dispose()
        avoMigrationDisposable.dispose()
        downloadErrorDisposable.dispose()
        splashDisposable.dispose()
        super.onStop()
    }

    override fun onAvoMigrationSuccess() {
        avoMigrationDisposable.dispose()
        // The dialog is closed before the view model is told to proceed, so it cannot linger over
        // the next screen.
        viewModel.onProceed()
    }

    private fun openPharmacySearch() {
        acquireIdlingResource()
        PharmacySearchActivity.start(this)
        finish()
    }

    private fun openOnboarding() {
        acquireIdlingResource()

        val onboardingIntent = OnboardingActivity.createIntent(this)
        // host is null when the launching intent carries no data URI.
        val mainIntent = MainActivity.createIntent(this, intent.data?.host, false)
        // startActivities puts the last intent on top, so onboarding shows first and backing out
        // of it lands on the main screen.
        startActivities(
            arrayOf(
                mainIntent,
                onboardingIntent
            )
        )

        disableTransition()
        finish()
    }

    private fun openMainScreen() {
        MainActivity.start(this, intent.data?.host, false)

        disableTransition()
        finish()
    }

    private fun createViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SplashViewModel::class.java)
        // The observer is bound to this activity's lifecycle; Failed opens the migration and
        // Dismissed opens the download error dialog.
        viewModel.splashScreenEvents.observe(this, Observer { screenState ->
            when (screenState) {
                is ScreenState.Idle -> showDefaultSplash()
                is ScreenState.PharmacySplash -> showSplashScreen(screenState.splashScreen)
                is ScreenState.Done -> openPharmacySearch()
                is ScreenState.Empty -> openMainScreen()
                is ScreenState.Loading -> openOnboarding()
                is ScreenState.Failed -> showAvoMigration()
                is ScreenState.Cancelled -> showChangePharmacy()
                is ScreenState.Dismissed -> showPharmacyDownloadError()
            }
        })
        // The observer is registered before loading starts.
        viewModel.loadSplashQue()
    }

    private fun showSplashScreen(splashScreen: SplashScreen?) {
        splashDisposable.dispose()
        // A null splashScreen is the default splash; the class name serves as the fragment tag.
        val fragment = SplashScreenDialogFragment.newInstance(splashScreen)
        fragment.show(supportFragmentManager, fragment.javaClass.name)
        // dismissAllowingStateLoss lets onStop close the dialog even after the instance state has
        // been saved.
        splashDisposable = Disposables.fromAction {
            fragment.dismissAllowingStateLoss()
        }
    }

    private fun showAvoMigration() {
        avoMigrationDisposable.dispose()
        val fragment = AvoMigrationFragment()
        fragment.setListener(this)
        // A new fragment is created on every retry; it starts the migration in its onResume.
        fragment.show(supportFragmentManager, null)
        avoMigrationDisposable = Disposables.fromAction {
            fragment.dismissAllowingStateLoss()
        }
    }

    private fun showPharmacyDownloadError() {
        downloadErrorDisposable.dispose()
        downloadErrorDisposable = pharmacyDownloadErrorScreen.showReselectPharmacyDialog {
            // The reselect action only resets the pharmacy in the view model.
            viewModel.resetPharmacy()
        }
    }

    /**
     * Not tracked by a Disposable, so onStop does not close this dialog.
     */
    private fun showChangePharmacy() = NoPharmacyDialog.show(supportFragmentManager)

    private fun showDefaultSplash() = showSplashScreen(null)

    private fun applyTitleStyle(message: Int) {
        downloadErrorDisposable.dispose()

        // Any id other than no-network collapses to the problem message. For example, a no-network
        // id keeps its own text, and both the problem id and any third id get the problem text.
        // The branch below checks the raw message, though, so a third id gets a retry-only dialog.
        val messageResId = if(message == R.string.failure_avo_data_migration_message_no_network) {
            R.string.failure_avo_data_migration_message_no_network
        } else {
            R.string.failure_avo_data_migration_problem_message
        }

        // only a migration problem may be skipped, a missing network can only be retried
        downloadErrorDisposable = if (message == R.string.failure_avo_data_migration_problem_message){
            // Retry shows the migration fragment again, and continue hands over to
            // viewModel.ignoreAvoData.
            avoMigrationProblemScreen.showRetryContinueDialog(
                messageResId,
                ::showAvoMigration,
                viewModel::ignoreAvoData
            )
        } else {
            avoMigrationProblemScreen.showRetryDialog(
                messageResId,
                ::showAvoMigration
            )
        }
    }


    companion object {
        fun start(context: Context) {
            val starter = Intent(context, StartActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

            context.startActivity(starter)
        }
    }
}
