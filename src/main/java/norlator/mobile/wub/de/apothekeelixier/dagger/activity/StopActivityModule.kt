package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import androidx.appcompat.app.AppCompatActivity
import dagger.Binds
import dagger.Module
import norlator.mobile.wub.de.apothekeelixier.ui.StopActivity

/**
 * Bindings for StopActivity: the activity is bound as AppCompatActivity for the shared
 * activity bindings of [BaseActivityModule].
 */
@Module
abstract class StopActivityModule : BaseActivityModule() {

    @Binds
    abstract fun bindActivity(activity: StopActivity): AppCompatActivity
}
