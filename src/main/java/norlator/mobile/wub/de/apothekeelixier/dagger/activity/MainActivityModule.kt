/*
 * Ties MainActivity into the injection graph; its fragment injectors come from the included
 * MainScreensModule.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import androidx.appcompat.app.AppCompatActivity
import dagger.Binds
import dagger.Module
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity

/**
 * Bindings for MainActivity.
 */
@Module(includes = [MainScreensModule::class])
abstract class MainActivityModule : BaseActivityModule() {

    /**
     * AppCompatActivity resolves to MainActivity here.
     */
    @Binds
    abstract fun bindActivity(activity: MainActivity): AppCompatActivity
}
