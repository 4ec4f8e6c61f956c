package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import androidx.appcompat.app.AppCompatActivity
import dagger.Binds
import dagger.Module
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.VideoActivity

/**
 * Bindings for VideoActivity, which plays the videos of an issue.
 */
@Module
abstract class VideoActivityModule : BaseActivityModule() {

    @Binds
    abstract fun bindActivity(activity: VideoActivity): AppCompatActivity
}
