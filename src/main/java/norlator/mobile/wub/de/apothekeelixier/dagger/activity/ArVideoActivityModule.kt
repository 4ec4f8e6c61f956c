package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import androidx.appcompat.app.AppCompatActivity
import dagger.Binds
import dagger.Module
import norlator.mobile.wub.de.apothekeelixier.ui.video.ArVideoActivity

/**
 * Bindings for ArVideoActivity: the activity is bound as AppCompatActivity for the shared
 * activity bindings of [BaseActivityModule].
 */
@Module
abstract class ArVideoActivityModule : BaseActivityModule() {

    @Binds
    abstract fun bindActivity(activity: ArVideoActivity): AppCompatActivity
}
