/*
 * Connects KioskActivity and its debug fragment to dependency injection.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import androidx.appcompat.app.AppCompatActivity
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.DebugKioskFragment
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.KioskActivity

/**
 * Bindings for KioskActivity.
 */
@Module
abstract class KioskActivityModule : BaseActivityModule() {

    /**
     * AppCompatActivity requests here resolve to KioskActivity.
     */
    @Binds
    abstract fun bindActivity(activity: KioskActivity): AppCompatActivity

    /**
     * Lets DebugKioskFragment be injected while KioskActivity hosts it.
     */
    @ContributesAndroidInjector
    abstract fun contributeDebugKioskFragment(): DebugKioskFragment
}
