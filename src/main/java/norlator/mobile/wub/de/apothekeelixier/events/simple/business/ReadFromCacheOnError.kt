/*
 * Maps a failed load to displayable content: only network errors fall back to the cached HTML, and
 * any other error, or a network error with nothing cached, yields the fallback text.
 */
package norlator.mobile.wub.de.apothekeelixier.events.simple.business

import norlator.mobile.wub.de.apothekeelixier.modules.simple.domain.SimpleContent
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import norlator.mobile.wub.de.apothekeelixier.utils.retrofit.ApiNetworkException
import io.reactivex.functions.Function

internal class ReadFromCacheOnError(
    private val contentType: String,
    private val appPreferences: AppPreferences,
    private val fallbackText: String
) : Function<Throwable, SimpleContent> {

    override fun apply(it: Throwable): SimpleContent {
        // contentType is the same preference key that SaveContentConsumer writes to.
        val cachedContent = if (it is ApiNetworkException) {
            appPreferences.getRawString(contentType) ?: fallbackText
        } else {
            fallbackText
        }
        return SimpleContent(cachedContent)
    }
}
