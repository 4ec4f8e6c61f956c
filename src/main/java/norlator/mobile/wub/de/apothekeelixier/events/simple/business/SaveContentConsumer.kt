/*
 * Stores the HTML of each successfully loaded content under its key in AppPreferences, overwriting
 * the previous copy, so ReadFromCacheOnError can return it after a network failure.
 */
package norlator.mobile.wub.de.apothekeelixier.events.simple.business

import norlator.mobile.wub.de.apothekeelixier.modules.simple.domain.SimpleContent
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import io.reactivex.functions.Consumer

internal class SaveContentConsumer(
    private val contentType: String,
    private val appPreferences: AppPreferences
) : Consumer<SimpleContent> {

    override fun accept(t: SimpleContent) {
        appPreferences.putString(contentType, t.html)
    }
}
