/*
 * Binds ArActivity as AppCompatActivity and adds MedPlanFragment as a child subcomponent, so the
 * fragment sees ArActivity's activity-scoped bindings.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import androidx.appcompat.app.AppCompatActivity
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import norlator.mobile.wub.de.apothekeelixier.ui.ar.ArActivity
import norlator.mobile.wub.de.apothekeelixier.ui.favourites.MedPlanFragment

/**
 * Bindings for ArActivity, which shows the medication plan of a scanned code.
 */
@Module
abstract class ArActivityModule : BaseActivityModule() {

    @Binds
    abstract fun bindActivity(activity: ArActivity): AppCompatActivity

    /**
     * This injector is unscoped, so each injection gets a new fragment subcomponent.
     */
    @ContributesAndroidInjector
    abstract fun contributesMedPlanFragment(): MedPlanFragment
}
