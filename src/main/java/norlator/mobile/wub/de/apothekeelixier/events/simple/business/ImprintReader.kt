/*
 * Serves as the error handler for imprint loading: it hands each error to a ReadFromCacheOnError
 * bound to the imprint cache key and the localized failure text.
 */
package norlator.mobile.wub.de.apothekeelixier.events.simple.business

import android.content.Context
import norlator.mobile.wub.de.apothekeelixier.modules.simple.domain.SimpleContent
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import io.reactivex.functions.Function
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class ImprintReader @Inject constructor(
    private val appPreferences: AppPreferences,
    private val context: Context
) : Function<Throwable, SimpleContent> {

    /**
     * Lazy, so the string resource is only resolved on the first error.
     */
    private val read: ReadFromCacheOnError by lazy {
        ReadFromCacheOnError(
            IMPRINT_CACHE_KEY,
            appPreferences,
            context.getString(R.string.failed_to_get_data)
        )
    }

    override fun apply(t: Throwable): SimpleContent = read.apply(t)

    companion object {
        private const val IMPRINT_CACHE_KEY = "IMPRINT_CACHE_KEY"
    }
}
