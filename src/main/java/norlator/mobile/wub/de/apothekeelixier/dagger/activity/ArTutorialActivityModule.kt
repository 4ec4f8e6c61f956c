/*
 * Binds ArTutorialActivity as AppCompatActivity and adds a child injector for its tutorial page
 * fragment.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import androidx.appcompat.app.AppCompatActivity
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import norlator.mobile.wub.de.apothekeelixier.ui.ar.ArTutorialActivity
import norlator.mobile.wub.de.apothekeelixier.ui.ar.ArTutorialPageFragment

/**
 * Bindings for ArTutorialActivity and its tutorial pages.
 */
@Module
abstract class ArTutorialActivityModule : BaseActivityModule() {

    @Binds
    abstract fun bindActivity(activity: ArTutorialActivity): AppCompatActivity

    /**
     * One factory serves every page: each ArTutorialPageFragment instance gets its own unscoped
     * subcomponent when it is injected.
     */
    @ContributesAndroidInjector
    abstract fun contributeTutorialPageFragment(): ArTutorialPageFragment
}
