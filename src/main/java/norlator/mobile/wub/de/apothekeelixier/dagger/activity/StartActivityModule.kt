/*
 * Connects StartActivity to injection: it answers requests for AppCompatActivity, and three dialog
 * or fragment types get injectors while it hosts them.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import androidx.appcompat.app.AppCompatActivity
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.NoPharmacyDialog
import norlator.mobile.wub.de.apothekeelixier.ui.start.AvoMigrationFragment
import norlator.mobile.wub.de.apothekeelixier.ui.start.SplashScreenDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.start.StartActivity

/**
 * Bindings for StartActivity and the dialogs it shows.
 */
@Module
abstract class StartActivityModule : BaseActivityModule() {

    /**
     * AppCompatActivity resolves to StartActivity.
     */
    @Binds
    abstract fun bindActivity(activity: StartActivity): AppCompatActivity

    /**
     * Injector for the splash screen dialog, also registered in both onboarding graphs.
     */
    @ContributesAndroidInjector
    abstract fun contributeSplashScreenDialogFragment(): SplashScreenDialogFragment

    /**
     * Injector for AvoMigrationFragment.
     */
    @ContributesAndroidInjector
    abstract fun contributeAvoMigrationFragment(): AvoMigrationFragment

    /**
     * Registers NoPharmacyDialog, a class from the change pharmacy package shown from the start
     * activity.
     */
    @ContributesAndroidInjector
    abstract fun contributeAvoNoPharmacyDialogFragment(): NoPharmacyDialog
}
