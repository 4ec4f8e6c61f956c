/*
 * Connects PharmacySearchActivityL to injection with the same change pharmacy fragment wiring as
 * PharmacySearchActivityModule.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import androidx.appcompat.app.AppCompatActivity
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import norlator.mobile.de.apothekeelixier.dagger.application.modules.ChangePharmacyModule
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.ChangePharmacyRootFragment
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacysearch.PharmacySearchActivityL

/**
 * Bindings for PharmacySearchActivityL, the landscape variant of the pharmacy search.
 */
@Module
abstract class PharmacySearchActivityModuleL : BaseActivityModule() {

    /**
     * AppCompatActivity resolves to PharmacySearchActivityL.
     */
    @Binds
    abstract fun bindActivity(activity: PharmacySearchActivityL): AppCompatActivity

    /**
     * The root fragment's subcomponent installs ChangePharmacyModule, so the change pharmacy
     * bindings match those in the other search activity.
     */
    @ContributesAndroidInjector(modules = [ChangePharmacyModule::class])
    abstract fun contribureChangePharmacyFragment(): ChangePharmacyRootFragment
}
