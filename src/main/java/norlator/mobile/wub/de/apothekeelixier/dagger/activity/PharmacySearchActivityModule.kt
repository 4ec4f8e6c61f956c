/*
 * Connects PharmacySearchActivity to injection and gives its change pharmacy root fragment a
 * subcomponent that also installs ChangePharmacyModule.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import androidx.appcompat.app.AppCompatActivity
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import norlator.mobile.de.apothekeelixier.dagger.application.modules.ChangePharmacyModule
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.ChangePharmacyRootFragment
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacysearch.PharmacySearchActivity

/**
 * Bindings for PharmacySearchActivity, which hosts the change pharmacy screens.
 */
@Module
abstract class PharmacySearchActivityModule : BaseActivityModule() {

    /**
     * AppCompatActivity resolves to PharmacySearchActivity.
     */
    @Binds
    abstract fun bindActivity(activity: PharmacySearchActivity): AppCompatActivity

    /**
     * ChangePharmacyModule's bindings exist only inside this fragment's subcomponent; the method
     * name only names the generated classes.
     */
    @ContributesAndroidInjector(modules = [ChangePharmacyModule::class])
    abstract fun contribureChangePharmacyFragment(): ChangePharmacyRootFragment
}
