/*
 * Exposes the injected activity's support FragmentManager to the activity-level graph.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import dagger.Module
import dagger.Provides

/**
 * Dagger module that provides the [FragmentManager] of the current activity.
 */
@Module
abstract class ActivityFragmentManagerModule  : BaseModule() {

    companion object {

        @Provides
        @JvmStatic
        fun provideFragmentManager(activity: AppCompatActivity): FragmentManager {
            // Because supportFragmentManager is used, only androidx fragments are managed here.
            return activity.supportFragmentManager
        }

    }

}
