package norlator.mobile.wub.de.apothekeelixier.ui.cache

import android.content.Context
import androidx.fragment.app.FragmentManager

/**
 * One instance per process, made from the application context. Each new main screen calls
 * initialize with its fragment manager; no fragment cache is kept in this build, so nothing is
 * held on to (holding the manager would keep a finished activity alive).
 */
class CacheInitializer private constructor(private val context: Context) {

    fun initialize(fragmentManager: FragmentManager) {
    }

    companion object {
        private var instance: CacheInitializer? = null

        @JvmStatic
        fun getInstance(context: Context): CacheInitializer =
            instance ?: CacheInitializer(context.applicationContext).also { instance = it }
    }
}
