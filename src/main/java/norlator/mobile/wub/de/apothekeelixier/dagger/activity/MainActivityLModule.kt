package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import androidx.appcompat.app.AppCompatActivity
import dagger.Binds
import dagger.Module
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivityL

/**
 * Bindings for MainActivityL, the landscape variant of MainActivity, with the same screens.
 */
@Module(includes = [MainScreensModule::class])
abstract class MainActivityLModule : BaseActivityModule() {

    @Binds
    abstract fun bindActivity(activity: MainActivityL): AppCompatActivity
}
